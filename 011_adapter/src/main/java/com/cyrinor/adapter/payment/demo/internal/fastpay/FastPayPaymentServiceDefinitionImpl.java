package com.cyrinor.adapter.payment.demo.internal.fastpay;

import com.cyrinor.adapter.payment.demo.internal.DemoPaymentServiceDefinitionImpl;
import com.cyrinor.component.service.capi.assignment.ServiceProvider;
import com.cyrinor.component.service.capi.service.ServiceConfigurationBO;

/**
 * Service definition implementation for the FastPay payment service adapter.
 */
@SuppressWarnings({ "PMD.ClassNamingConventions" })
public class FastPayPaymentServiceDefinitionImpl extends DemoPaymentServiceDefinitionImpl
{
    /**
     * Create the service provider for the FastPay payment service adapter provided with this extension.
     */
    @Override
    public ServiceProvider getServiceProvider(ServiceConfigurationBO serviceConfigurationBO)
    {
        return new PaymentServiceProvider(new FastPayPaymentServiceImpl(serviceConfigurationBO));
    }
}
