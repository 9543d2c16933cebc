// Stand-in for the host's customer type (e.g. PRIVATE, SMB).
package com.cyrinor.component.customer.capi.customertype;

public interface CustomerType
{
    String getCustomerTypeID();
}
