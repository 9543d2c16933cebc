// Stand-in for the host's customer repository.
package com.cyrinor.component.customer.capi;

public interface CustomerBORepository
{
    CustomerBO getCustomerBOByCustomerNo(String customerNo);
}
