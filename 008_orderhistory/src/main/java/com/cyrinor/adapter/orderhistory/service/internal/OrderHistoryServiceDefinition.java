package com.cyrinor.adapter.orderhistory.service.internal;

import com.google.inject.Injector;
import com.cyrinor.adapter.orderhistory.service.capi.config.OrderHistoryServiceConfiguration;
import com.cyrinor.adapter.orderhistory.service.capi.config.OrderHistoryServiceConfigurationFactory;
import com.cyrinor.adapter.orderhistory.service.capi.historyimport.OrderHistoryService;
import com.cyrinor.component.service.capi.assignment.ServiceProvider;
import com.cyrinor.component.service.capi.service.ServiceConfigurationBO;
import com.cyrinor.component.service.capi.service.ServiceDefinition;

import java.util.ArrayList;
import java.util.Collection;

import javax.inject.Inject;

/**
 * Registers OrderHistoryService; each service configuration gets its own service instance and
 * configuration.
 */
public class OrderHistoryServiceDefinition implements ServiceDefinition
{
    public static final String SERVICE_GROUP_ID = "service.group.name.Order_Import_Services";

    /**
     * This is filled once in the constructor and returned as is by getServiceInterfaces.
     */
    private final Collection<Class<?>> serviceInterfaces = new ArrayList<>(1);

    @Inject
    private Injector injector;
    
    @Inject
    private OrderHistoryServiceConfigurationFactory configurationFactory;

    public OrderHistoryServiceDefinition()
    {
        serviceInterfaces.add(OrderHistoryService.class);
    }

    @Override
    public Collection<Class<?>> getServiceInterfaces()
    {
        return serviceInterfaces;
    }

    /**
     * Creates an OrderHistoryService provider for the given service configuration. The returned service provider
     * creates a configuration for every service.
     */
    @Override
    public ServiceProvider getServiceProvider(ServiceConfigurationBO serviceConfigurationBO)
    {
        // The configuration is built first because the service only receives it through its
        // constructor.
        final OrderHistoryServiceConfiguration serviceConfiguration = configurationFactory
                        .create(serviceConfigurationBO);
        final OrderHistoryServiceImpl service = new OrderHistoryServiceImpl(serviceConfiguration);

        // The service is created with new, so its injected fields (JSON mapper, web target
        // factory) are set only by this call. It must run before the provider hands the service
        // out.
        injector.injectMembers(service);

        return new OrderHistoryServiceProvider(service);
    }

    /**
     * ServiceProvider that provides OrderHistoryService based on a certain configuration
     * 
     */
    private class OrderHistoryServiceProvider implements ServiceProvider
    {
        private final OrderHistoryServiceImpl orderHistoryService;

        /**
         * @param orderHistoryService
         *            the order history service instance to provide
         */
        public OrderHistoryServiceProvider(OrderHistoryServiceImpl orderHistoryService)
        {
            this.orderHistoryService = orderHistoryService;
        }

        /**
         * Returns the provided OrderHistoryService for the OrderHistoryService interface.
         * <p>
         * Hint from component documentation: Services can use dynamic or static class invocation facades, and these
         * Facades can be part of other Interface definitions (a process interface for instance). If a facade dispatches
         * between different services, it can use either the getServiceAdapter() method to check for a specific
         * interface, or use the explicit service.
         */
        @Override
        public <T> T getServiceAdapter(Class<T> serviceInterface)
        {
            // Accepts OrderHistoryService and any of its supertypes, such as Object; every other
            // interface is rejected.
            if (!serviceInterface.isAssignableFrom(OrderHistoryService.class))
            {
                throw new IllegalArgumentException(
                                "Can't provide an implementation for requested interface: "
                                                + serviceInterface.getName());
            }
            // This unchecked cast holds because the check above ensures T is a supertype of
            // OrderHistoryService.
            return (T)orderHistoryService;
        }
    }
}
