/*
 * Builds a new order extension under the ID "Order" for each customer it is given, then lets the
 * injector fill that extension's injected fields before handing it out.
 */
package com.cyrinor.adapter.orderhistory.order.internal;

import com.google.inject.Inject;
import com.google.inject.Injector;
import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory;
import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.order.capi.CustomerBOOrderExtension;

public class CustomerBOOrderExtensionFactory
    extends AbstractBusinessObjectExtensionFactory<CustomerBO>
{
    @Inject
    private Injector injector;

    @Override
    public CustomerBOOrderExtension createExtension(CustomerBO customerBO)
    {
        CustomerBOOrderExtension customerBOOrderExtensionImpl =
            new CustomerBOOrderExtensionImpl("Order", customerBO);
        // The extension's injected fields are still null after construction, so this must run
        // before the extension is returned and used.
        injector.injectMembers(customerBOOrderExtensionImpl);
        return customerBOOrderExtensionImpl;
    }

    public Class<CustomerBO> getExtendedType()
    {
        return CustomerBO.class;
    }
}
