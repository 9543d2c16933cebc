// Stand-in for the host's service configuration: id, name, definition id, key/value settings, domain and chain
// elements.
package com.cyrinor.component.service.capi.service;

import com.cyrinor.beehive.configuration.capi.common.Configuration;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.standin.ServiceRegistry;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ServiceConfigurationBO
{
    private final String id;
    private final String serviceDefinitionID;
    private final ConfigurationProvider configurationProvider;
    private Domain domain;
    private final List<Map.Entry<String, Configuration>> chainElements = new ArrayList<>();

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

    /** The domain the service is configured in (its calls are made for it). */
    public Domain getDomain()
    {
        return domain;
    }

    public void setDomain(Domain domain)
    {
        this.domain = domain;
    }

    /** Appends a chain element, by its registered name, with its own parameters. */
    public void addChainElement(String name, Map<String, String> parameters)
    {
        chainElements.add(Map.entry(name, new Configuration(parameters)));
    }

    /** The chain elements in order: name and parameters. */
    public List<Map.Entry<String, Configuration>> getChainElements()
    {
        return chainElements;
    }
}
