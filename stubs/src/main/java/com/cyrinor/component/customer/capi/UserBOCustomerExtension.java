// Stand-in for the host's customer extension of a user: the customer the user belongs to.
package com.cyrinor.component.customer.capi;

public interface UserBOCustomerExtension
{
    CustomerBO getCustomerBO();
}
