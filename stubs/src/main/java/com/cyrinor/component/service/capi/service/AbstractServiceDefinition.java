// Stand-in for the host's reflective service definition: the adapter's own host interfaces are the service
// interfaces; the provider builds the adapter with its (ServiceConfigurationBO, Class) constructor.
package com.cyrinor.component.service.capi.service;

import com.cyrinor.component.service.capi.assignment.ServiceProvider;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;

public abstract class AbstractServiceDefinition implements ServiceDefinition
{
    private final Class<?> adapterClass;

    protected AbstractServiceDefinition(Class<?> adapterClass)
    {
        this.adapterClass = adapterClass;
    }

    @Override
    public Collection<Class<?>> getServiceInterfaces()
    {
        Collection<Class<?>> interfaces = new ArrayList<>();
        for (Class<?> type : adapterClass.getInterfaces())
        {
            if (!type.getName().startsWith("com.cyrinor.adapter."))
            {
                interfaces.add(type);
            }
        }
        return interfaces;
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
                    return serviceInterface.cast(adapterClass.getConstructor(ServiceConfigurationBO.class, Class.class)
                                    .newInstance(serviceConfiguration, serviceInterface));
                }
                catch(InvocationTargetException e)
                {
                    throw e.getCause() instanceof RuntimeException ? (RuntimeException)e.getCause()
                                    : new IllegalStateException(e.getCause());
                }
                catch(ReflectiveOperationException e)
                {
                    throw new IllegalStateException(e);
                }
            }
        };
    }
}
