// Stand-in for the host's customer business object.
package com.cyrinor.component.customer.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.component.customer.capi.customertype.CustomerType;

public interface CustomerBO extends BusinessObject
{
    String getCustomerNo();

    default CustomerType getCustomerType()
    {
        return null;
    }
}
