// Stand-in for the host's service framework registry: service definitions by id, service configurations
// (id, definition id, key/value settings) and the adapters they hand out.
package com.cyrinor.standin;

import com.cyrinor.component.service.capi.service.ServiceConfigurationBO;
import com.cyrinor.component.service.capi.service.ServiceDefinition;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

public final class ServiceRegistry
{
    private static final Map<String, ServiceDefinition> DEFINITIONS = new ConcurrentHashMap<>();
    private static final Map<String, ServiceConfigurationBO> CONFIGURATIONS = new ConcurrentHashMap<>();

    private ServiceRegistry()
    {
    }

    /** Registers a definition under its id; a repeated registration replaces the first. */
    public static void registerDefinition(String id, ServiceDefinition definition)
    {
        DEFINITIONS.put(id, definition);
    }

    public static ServiceDefinition getDefinition(String id)
    {
        return DEFINITIONS.get(id);
    }

    public static Map<String, ServiceDefinition> getDefinitions()
    {
        return new TreeMap<>(DEFINITIONS);
    }

    public static ServiceConfigurationBO configure(String configurationID, String definitionID, Map<String, String> settings)
    {
        if (!DEFINITIONS.containsKey(definitionID))
        {
            throw new IllegalArgumentException("Unknown service definition: " + definitionID);
        }
        ServiceConfigurationBO configuration = new ServiceConfigurationBO(configurationID, definitionID, settings);
        CONFIGURATIONS.put(configurationID, configuration);
        return configuration;
    }

    public static Map<String, ServiceConfigurationBO> getConfigurations()
    {
        return CONFIGURATIONS;
    }

    /** The adapter of a configured service for one of its interfaces, as the host hands it out. */
    public static <T> T getServiceAdapter(String configurationID, Class<T> serviceInterface)
    {
        ServiceConfigurationBO configuration = CONFIGURATIONS.get(configurationID);
        if (configuration == null)
        {
            throw new IllegalArgumentException("Unknown service configuration: " + configurationID);
        }
        ServiceDefinition definition = DEFINITIONS.get(configuration.getServiceDefinitionID());
        if (!definition.getServiceInterfaces().contains(serviceInterface))
        {
            throw new IllegalArgumentException(configuration.getServiceDefinitionID() + " does not offer " + serviceInterface.getName());
        }
        return definition.getServiceProvider(configuration).getServiceAdapter(serviceInterface);
    }
}
