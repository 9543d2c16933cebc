/*
 * Base service definition that offers PaymentService as its one service interface and supplies an
 * inner provider that hands out a single wrapped PaymentService object. Subclasses build the
 * concrete service and wrap it in PaymentServiceProvider from getServiceProvider.
 */
package com.cyrinor.adapter.payment.demo.internal;

import com.cyrinor.api.service.payment.v1.PaymentService;
import com.cyrinor.component.service.capi.assignment.ServiceProvider;
import com.cyrinor.component.service.capi.service.ServiceDefinition;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Implementation of {@link ServiceDefinition} designed for payment service.
 */
public abstract class DemoPaymentServiceDefinitionImpl implements ServiceDefinition
{
    /**
     * Filled once in the constructor with PaymentService only. getServiceInterfaces returns this
     * same list, not a copy.
     */
    private final Collection<Class<?>> serviceInterfaces;

    public DemoPaymentServiceDefinitionImpl()
    {
        super();
        this.serviceInterfaces = new ArrayList<>(1);
        this.serviceInterfaces.add(PaymentService.class);
    }

    /**
     * Custom implementation of service provider for payment service.
     */
    protected class PaymentServiceProvider implements ServiceProvider
    {
        private final PaymentService paymentService;

        public PaymentServiceProvider(PaymentService paymentService)
        {
            this.paymentService = paymentService;
        }

        @Override
        public <T> T getServiceAdapter(Class<T> serviceInterface)
        {
            // Accepts PaymentService or any of its supertypes, for example Object.class. A subtype
            // or an unrelated interface throws.
            if (!serviceInterface.isAssignableFrom(PaymentService.class))
            {
                throw new IllegalArgumentException("Can't provide an implementation for requested interface: " + serviceInterface.getName());
            }
            return (T) paymentService;
        }
    }

    @Override
    public Collection<Class<?>> getServiceInterfaces()
    {
        return serviceInterfaces;
    }

}
