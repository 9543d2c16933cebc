/*
 * Root orders element of the status document, holding each order as a direct child.
 */
package com.cyrinor.adapter.orderstatusimport.xml.binding;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="orders")
public class OrdersXML 
{
    private List<OrderXML> orders;
    
    /**
     * There is no wrapper, so repeated order elements sit directly under the root.
     */
    @XmlElement(name="order")
    public List<OrderXML> getOrders()
    {
        return this.orders;
    }
    
    public void setOrders(List<OrderXML> orders)
    {
        this.orders = orders;
    }
}
