/*
 * Exposes the gift card payment service to the service framework. It advertises PaymentService as
 * its single service interface. For each configuration it builds a GiftCardPaymentServiceImpl,
 * injects its members and wraps it in a provider that hands that instance out.
 */
package com.cyrinor.adapter.giftcard.std.internal.payment;

import com.cyrinor.api.service.payment.v1.PaymentService;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.service.capi.assignment.ServiceProvider;
import com.cyrinor.component.service.capi.service.ServiceConfigurationBO;
import com.cyrinor.component.service.capi.service.ServiceDefinition;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Provides the service definition for gift card payment service.
 */
public class GiftCardPaymentServiceDefinitionImpl implements ServiceDefinition
{
    /**
     * Filled once in the constructor with PaymentService; getServiceInterfaces returns this same
     * list object, not a copy.
     */
    private final Collection<Class<?>> serviceInterfaces = new ArrayList<>(1);

    /**
     * Standard constructor.
     */
    public GiftCardPaymentServiceDefinitionImpl()
    {
        this.serviceInterfaces.add(PaymentService.class);
    }

    @Override
    public Collection<Class<?>> getServiceInterfaces()
    {
        return this.serviceInterfaces;
    }

    @Override
    public ServiceProvider getServiceProvider(ServiceConfigurationBO serviceConfigurationBO)
    {
        // Each call builds a new service instance bound to the given configuration, with its members injected.
        GiftCardPaymentServiceImpl paymentService = new GiftCardPaymentServiceImpl(serviceConfigurationBO);
        // The constructor leaves the service's @Inject fields unset, so they are filled here
        // before the provider can hand the instance out.
        NamingMgr.injectMembers(paymentService);
        return new GiftCardPaymentServiceProvider(paymentService);
    }

    /**
     * Provides the gift card payment service.
     */
    private class GiftCardPaymentServiceProvider implements ServiceProvider
    {
        private final PaymentService paymentService;

        public GiftCardPaymentServiceProvider(PaymentService paymentService)
        {
            this.paymentService = paymentService;
        }

        @SuppressWarnings("unchecked")
        @Override
        public <T> T getServiceAdapter(Class<T> serviceInterface)
        {
            // Succeeds for PaymentService itself and for any type it extends, so a request for
            // Object.class also returns the service; an unrelated type such as String.class
            // throws.
            if (serviceInterface.isAssignableFrom(PaymentService.class))
            {
                return (T)paymentService;
            }
            else
            {
                throw new IllegalArgumentException(
                                "Can't provide an implementation for requested interface: " + serviceInterface.getName());
            }
        }

    }
}
