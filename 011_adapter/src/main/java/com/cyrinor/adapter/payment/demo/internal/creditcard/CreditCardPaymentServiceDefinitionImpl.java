/*
 * Concrete definition for the demo credit card service. Each getServiceProvider call builds a new
 * CreditCardPaymentServiceImpl from the given configuration and wraps it in the inherited
 * provider, which hands it out for PaymentService requests.
 */
package com.cyrinor.adapter.payment.demo.internal.creditcard;

import com.cyrinor.adapter.payment.demo.internal.DemoPaymentServiceDefinitionImpl;
import com.cyrinor.component.service.capi.assignment.ServiceProvider;
import com.cyrinor.component.service.capi.service.ServiceConfigurationBO;

public class CreditCardPaymentServiceDefinitionImpl extends DemoPaymentServiceDefinitionImpl
{

    @Override
    public ServiceProvider getServiceProvider(ServiceConfigurationBO configuration)
    {
        return new PaymentServiceProvider(new CreditCardPaymentServiceImpl(configuration));
    }

}
