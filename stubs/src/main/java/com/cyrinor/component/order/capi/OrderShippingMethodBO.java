// Stand-in for the host's shipping method of an order bucket: id and display name.
package com.cyrinor.component.order.capi;

public class OrderShippingMethodBO
{
    private String id;
    private String displayName;

    public OrderShippingMethodBO(String id, String displayName)
    {
        this.id = id;
        this.displayName = displayName;
    }

    public String getId()
    {
        return id;
    }

    public String getDisplayName()
    {
        return displayName;
    }
}
