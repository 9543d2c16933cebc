/*
 * JAXB binding for one payment transaction in an order status XML file: its ID and its status are
 * read from attributes of the element, and propOrder lists both properties.
 */
package com.cyrinor.adapter.orderstatusimport.xml.binding;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlType(propOrder={"ID", "status"})
public class PaymentTransactionXML 
{
    private String id;
    private String status;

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
}
