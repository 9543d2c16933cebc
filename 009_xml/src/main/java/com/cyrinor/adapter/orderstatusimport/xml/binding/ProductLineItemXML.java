package com.cyrinor.adapter.orderstatusimport.xml.binding;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlType(propOrder={"ID", "fulfillmentStatus"})
public class ProductLineItemXML 
{
    private String id;
    private String status;

    @XmlAttribute(name="ID")
    public String getID()
    {
    	return id;
    }
    
    public void setID(String id)
    {
    	this.id = id;
    }
        
    // The XML name "fulfillment-status" differs from the property name. The ID attribute is named
    // explicitly, as JAXB would otherwise call the property "id".
    @XmlAttribute(name="fulfillment-status")
    public String getFulfillmentStatus()
    {
    	return this.status;
    }

    public void setFulfillmentStatus(String status) 
    {
    	this.status = status;
    }
}
