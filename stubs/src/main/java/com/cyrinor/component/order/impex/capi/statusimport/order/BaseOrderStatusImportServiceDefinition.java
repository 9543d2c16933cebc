// Stand-in for the host's order status import service definition: a configuration hands out a new
// AbstractDataPullService of the given class (the host's pull job calls importData with the order repository).
package com.cyrinor.component.order.impex.capi.statusimport.order;

import com.cyrinor.component.order.capi.OrderBORepository;
import com.cyrinor.component.service.capi.assignment.ServiceProvider;
import com.cyrinor.component.service.capi.pull.AbstractDataPullService;
import com.cyrinor.component.service.capi.service.ServiceConfigurationBO;
import com.cyrinor.component.service.capi.service.ServiceDefinition;
import java.util.Collection;
import java.util.List;

public class BaseOrderStatusImportServiceDefinition implements ServiceDefinition
{
    private final Class<? extends AbstractDataPullService<OrderBORepository>> serviceClass;

    public BaseOrderStatusImportServiceDefinition(Class<? extends AbstractDataPullService<OrderBORepository>> serviceClass)
    {
        this.serviceClass = serviceClass;
    }

    @Override
    public Collection<Class<?>> getServiceInterfaces()
    {
        return List.of(AbstractDataPullService.class);
    }

    @Override
    public ServiceProvider getServiceProvider(ServiceConfigurationBO serviceConfiguration)
    {
        return new ServiceProvider()
        {
            @Override
            public <T> T getServiceAdapter(Class<T> serviceInterface)
            {
                try
                {
                    AbstractDataPullService<OrderBORepository> service = serviceClass.getDeclaredConstructor().newInstance();
                    service.setServiceConfiguration(serviceConfiguration);
                    return serviceInterface.cast(service);
                }
                catch(ReflectiveOperationException e)
                {
                    throw new IllegalStateException(e);
                }
            }
        };
    }
}
