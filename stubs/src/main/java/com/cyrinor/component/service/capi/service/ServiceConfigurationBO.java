// Stand-in for the host's service configuration: id, name, definition id and key/value settings.
package com.cyrinor.component.service.capi.service;

import com.cyrinor.beehive.configuration.capi.common.Configuration;
import com.cyrinor.standin.ServiceRegistry;
import java.util.Map;

public class ServiceConfigurationBO
{
    private final String id;
    private final String serviceDefinitionID;
    private final ConfigurationProvider configurationProvider;

    public ServiceConfigurationBO(String id, String serviceDefinitionID, Map<String, String> settings)
    {
        this.id = id;
        this.serviceDefinitionID = serviceDefinitionID;
        this.configurationProvider = new ConfigurationProvider(new Configuration(settings));
    }

    public String getID()
    {
        return id;
    }

    public String getName()
    {
        return id;
    }

    public String getServiceDefinitionID()
    {
        return serviceDefinitionID;
    }

    /** The registered service definition this configuration is of. */
    public ServiceDefinition getServiceDefinition()
    {
        return ServiceRegistry.getDefinition(serviceDefinitionID);
    }

    public <T> T getExtension(Class<T> extensionType)
    {
        return extensionType.isInstance(configurationProvider) ? extensionType.cast(configurationProvider) : null;
    }

    /** The adapter this configuration's service hands out for one of its interfaces. */
    public Object getServiceAdapter(Class<?> serviceInterface)
    {
        return ServiceRegistry.getServiceAdapter(id, serviceInterface);
    }
}
