// Stand-in for the host's order extension of a customer: the customer's order repository.
package com.cyrinor.component.order.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.customer.capi.CustomerBO;

public interface CustomerBOOrderExtension extends BusinessObjectExtension<CustomerBO>, OrderBORepository
{
}
