/*
 * Plugs the VAT-inclusive adapter into the service framework. The definition reports
 * ProductTaxationService as its single interface. getServiceProvider builds a Provider, which
 * creates one adapter from the configuration and returns that same instance for each compatible
 * interface request. A ConfigurationException during creation is rethrown unchecked.
 */
package com.cyrinor.adapter.taxation.std.internal.product;

import com.cyrinor.component.service.capi.assignment.ServiceProvider;
import com.cyrinor.component.service.capi.config.ConfigurationException;
import com.cyrinor.component.service.capi.service.ServiceConfigurationBO;
import com.cyrinor.component.service.capi.service.ServiceDefinition;
import com.cyrinor.component.taxation.capi.product.ProductTaxationService;

import java.util.ArrayList;
import java.util.Collection;

public class ProductVATInclusiveTaxationServiceDefinition implements ServiceDefinition
{
    private final Collection<Class<?>> serviceInterfaces = new ArrayList<Class<?>>(1);

    public ProductVATInclusiveTaxationServiceDefinition()
    {
        this.serviceInterfaces.add(ProductTaxationService.class);
    }

    @Override
    public Collection<Class<?>> getServiceInterfaces()
    {
        // The list itself is returned, not a copy.
        return this.serviceInterfaces;
    }

    static class Provider implements ServiceProvider
    {
        private final ProductVATInclusiveTaxationServiceAdapter adapter;

        public Provider(final ServiceConfigurationBO serviceConfiguration) throws ConfigurationException
        {
            adapter = new ProductVATInclusiveTaxationServiceAdapter(serviceConfiguration, ProductTaxationService.class);
        }

        @Override
        public <T> T getServiceAdapter(final Class<T> serviceInterface)
        {
            // The request passes only when it names ProductTaxationService or one of its
            // supertypes, because the adapter can be returned as any of those. Any other type is
            // refused before the unchecked cast.
            if (!serviceInterface.isAssignableFrom(ProductTaxationService.class))
            {
                throw new IllegalArgumentException("Can't provide an implementation for requested interface: " + serviceInterface
                        .getName());
            }
            return (T)adapter;
        }
    }

    @Override
    public ServiceProvider getServiceProvider(final ServiceConfigurationBO serviceConfiguration)
    {
        try
        {
            return new Provider(serviceConfiguration);
        }
        catch (ConfigurationException e)
        {
            // The checked configuration failure is wrapped so this method can keep the signature
            // of ServiceDefinition.
            throw new RuntimeException("Can't instantiate VAT inclusive product taxation service provider", e);
        }
    }
}
