// Stand-in for the host's company data of a business customer.
package com.cyrinor.component.customer.capi;

public interface CustomerBOCompanyCustomerExtension<T extends CustomerBO>
{
    String getCompanyName();

    String getCompanyName2();

    String getTaxationID();
}
