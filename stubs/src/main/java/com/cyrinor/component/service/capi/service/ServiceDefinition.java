// Stand-in for the host's service definition contract: the interfaces a service offers and a provider per configuration.
package com.cyrinor.component.service.capi.service;

import com.cyrinor.component.service.capi.assignment.ServiceProvider;
import java.util.Collection;

public interface ServiceDefinition
{
    Collection<Class<?>> getServiceInterfaces();

    ServiceProvider getServiceProvider(ServiceConfigurationBO serviceConfiguration);
}
