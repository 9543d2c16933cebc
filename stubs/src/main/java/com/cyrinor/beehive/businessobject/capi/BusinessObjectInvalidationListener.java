// Stand-in for the host's listener told when a business object becomes invalid.
package com.cyrinor.beehive.businessobject.capi;

public interface BusinessObjectInvalidationListener
{
    void objectInvalid(BusinessObject businessObject);
}
