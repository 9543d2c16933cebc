/*
 * Registers order submission as a provider of OrderExportService. For a stored service
 * configuration it resolves an OrderSubmissionServiceConfiguration and has the Guice factory build
 * an OrderSubmissionService with it. It then wraps that service in a provider that hands it out
 * only for compatible interface requests. Both factories are field-injected, so getServiceProvider
 * works only after injection.
 */
package com.cyrinor.adapter.ordersubmission.service.internal;

import com.cyrinor.adapter.ordersubmission.service.capi.config.OrderSubmissionServiceConfiguration;
import com.cyrinor.adapter.ordersubmission.service.capi.config.OrderSubmissionServiceConfigurationFactory;
import com.cyrinor.component.order.impex.capi.export.order.OrderExportService;
import com.cyrinor.component.service.capi.assignment.ServiceProvider;
import com.cyrinor.component.service.capi.service.ServiceConfigurationBO;
import com.cyrinor.component.service.capi.service.ServiceDefinition;

import java.util.ArrayList;
import java.util.Collection;

import javax.inject.Inject;

public class OrderSubmissionServiceDefinition implements ServiceDefinition
{
    /**
     * Holds only OrderExportService, added in the constructor; callers get this same mutable list.
     */
    private final Collection<Class<?>> serviceInterfaces = new ArrayList<>(1);

    @Inject
    private OrderSubmissionServiceConfigurationFactory configurationFactory;

    @Inject
    private OrderSubmissionServiceFactory orderSubmissionServiceFactory;

    public OrderSubmissionServiceDefinition()
    {
        serviceInterfaces.add(OrderExportService.class);
    }

    @Override
    public Collection<Class<?>> getServiceInterfaces()
    {
        return serviceInterfaces;
    }

    /**
     * Each call builds a new configuration, service and client, and nothing is cached between
     * calls.
     */
    @Override
    public ServiceProvider getServiceProvider(ServiceConfigurationBO serviceConfigurationBO)
    {
        OrderSubmissionServiceConfiguration configuration = configurationFactory.create(serviceConfigurationBO);
        OrderSubmissionService orderSubmissionService = orderSubmissionServiceFactory.create(configuration);

        return new OrderExportServiceProvider(orderSubmissionService);
    }

    /**
     * Provide access to the service adapter object, which implements the given service interface.
     */
    private class OrderExportServiceProvider implements ServiceProvider
    {
        private final OrderExportService orderExportService;

        public OrderExportServiceProvider(OrderExportService orderExportService)
        {
            this.orderExportService = orderExportService;
        }

        @Override
        public <T> T getServiceAdapter(Class<T> serviceInterface)
        {
            // Accepts the requested type only if OrderExportService is assignable to it, for
            // example OrderExportService itself or Object; a subtype or an unrelated interface
            // throws.
            if (!serviceInterface.isAssignableFrom(OrderExportService.class))
            {
                throw new IllegalArgumentException("Can't provide an implementation for requested interface: " + serviceInterface.getName());
            }
            return (T) orderExportService;
        }
    }
}
