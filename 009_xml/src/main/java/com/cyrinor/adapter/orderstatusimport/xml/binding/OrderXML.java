/*
 * JAXB binding for one order element in the status import. ID, status and the deletion flag map to
 * XML attributes, and product line items and payment transactions map to child elements, each list
 * inside its own wrapper element. The getters carry the mapping, so JAXB fills the bean through
 * the setters when unmarshalling and reads it through the getters when marshalling.
 */
package com.cyrinor.adapter.orderstatusimport.xml.binding;

import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder names the properties as JAXB derives them from the getters, so line items are written
 * before payment transactions.
 */
@XmlType(propOrder={"ID", "status", "PLIs", "paymentTransactions"})
public class OrderXML 
{
    private String id;
    private String status;
    private Boolean toBeDeleted;
    private List<ProductLineItemXML> plis;
    private List<PaymentTransactionXML> pts;
    
    // The name is given explicitly, so the attribute is spelled exactly ID.
    @XmlAttribute(name="ID")
    public String getID() 
    {
        return this.id;
    }
    
    public void setID(String id)
    {
        this.id = id;
    }

    @XmlAttribute
    public String getStatus() 
    {
        return this.status;
    }
    
    public void setStatus(String status) 
    {
        this.status = status;
    }
    
    @XmlAttribute
    public Boolean isToBeDeleted() 
    {
        return this.toBeDeleted;
    }
    
    public void setToBeDeleted(Boolean toBeDeleted) 
    {
        this.toBeDeleted = toBeDeleted;
    }
    
    // Each item becomes a product-line-item element inside one product-line-items wrapper; a null
    // list writes no wrapper.
    @XmlElementWrapper(name="product-line-items")
    @XmlElement(name="product-line-item")
    public List<ProductLineItemXML> getPLIs() 
    {
        return this.plis;
    }
    
    public void setPLIs(List<ProductLineItemXML> plis) 
    {
        this.plis = plis;
    }
    
    @XmlElementWrapper(name="payment-transactions")
    @XmlElement(name="payment-transaction")
    public List<PaymentTransactionXML> getPaymentTransactions() 
    {
        return this.pts;
    }
    
    public void setPaymentTransactions(List<PaymentTransactionXML> pts) 
    {
        this.pts = pts;
    }
       
}
