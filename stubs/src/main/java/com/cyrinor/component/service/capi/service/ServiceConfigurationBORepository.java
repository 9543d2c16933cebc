// Stand-in for the host's service configuration repository: the configured services that offer an interface.
package com.cyrinor.component.service.capi.service;

import com.cyrinor.standin.ServiceRegistry;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;

public class ServiceConfigurationBORepository
{
    public Collection<ServiceConfigurationBO> getRunnableServiceConfigurationBOs(Class<?> serviceInterface)
    {
        Collection<ServiceConfigurationBO> runnable = new ArrayList<>();
        ServiceRegistry.getConfigurations().values().stream()
                        .sorted(Comparator.comparing(ServiceConfigurationBO::getID))
                        .filter(c -> ServiceRegistry.getDefinition(c.getServiceDefinitionID()).getServiceInterfaces()
                                        .contains(serviceInterface))
                        .forEach(runnable::add);
        return runnable;
    }
}
