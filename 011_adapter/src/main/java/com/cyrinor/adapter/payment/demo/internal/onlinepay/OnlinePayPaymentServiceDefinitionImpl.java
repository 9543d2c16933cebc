/*
 * Supplies the platform with an OnlinePay payment service: each call to getServiceProvider builds
 * a fresh OnlinePayPaymentServiceImpl from the given service configuration and wraps it in a
 * PaymentServiceProvider. No service instance or capability object is shared between calls.
 */
package com.cyrinor.adapter.payment.demo.internal.onlinepay;

import com.cyrinor.adapter.payment.demo.internal.DemoPaymentServiceDefinitionImpl;
import com.cyrinor.api.service.payment.v1.PaymentService;
import com.cyrinor.component.service.capi.assignment.ServiceProvider;
import com.cyrinor.component.service.capi.service.ServiceConfigurationBO;

/**
 * Payment service definition for the external OnlinePay service.
 */
public class OnlinePayPaymentServiceDefinitionImpl extends DemoPaymentServiceDefinitionImpl
{
    /**
     * @see com.cyrinor.adapter.payment.demo.internal.DemoPaymentServiceDefinitionImpl#getServiceProvider(com.cyrinor.component.service.capi.service.ServiceConfigurationBO)
     */
    @Override
    public ServiceProvider getServiceProvider(ServiceConfigurationBO serviceConfigurationBO)
    {
        // create payment service instance
        PaymentService paymentService = new OnlinePayPaymentServiceImpl(serviceConfigurationBO);
                
        // create/return service provider
        ServiceProvider serviceProvider = new PaymentServiceProvider(paymentService);
        
        // The configuration object goes straight to the service, which hands it on to its redirect
        // capability so merchant credentials can be read there later.
        return serviceProvider;
    }    
}
