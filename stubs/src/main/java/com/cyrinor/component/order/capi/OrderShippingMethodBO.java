// Stand-in for the host's shipping method of an order bucket: id and display name.
package com.cyrinor.component.order.capi;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObject;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;

public class OrderShippingMethodBO extends AbstractBusinessObject
{
    private String id;
    private String displayName;

    public OrderShippingMethodBO(String id, String displayName)
    {
        super(id, new BusinessObjectContext());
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
