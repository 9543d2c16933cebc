package com.cyrinor.adapter.mail.internal.persistent;

import com.cyrinor.component.mail.capi.SendMailService;
import com.cyrinor.component.service.capi.assignment.ServiceProvider;
import com.cyrinor.component.service.capi.config.ConfigurationException;
import com.cyrinor.component.service.capi.service.ServiceConfigurationBO;
import com.cyrinor.component.service.capi.service.ServiceDefinition;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Service definition for the persistent mail service.
 */
public class PersistentMailServiceDefinition implements ServiceDefinition
{
    private final Collection<Class<?>> serviceInterfaces;
    
    /**
     * Constructs the service definition.
     */
    public PersistentMailServiceDefinition()
    {
        // The definition offers only SendMailService, so the list holds that single entry.
        serviceInterfaces = new ArrayList<>(1);
        serviceInterfaces.add(SendMailService.class);
    }
    
    /**
     * Return all service interface classes that this service definition implements
     *
     * @return interfaces of the service
     */
    @Override
    public Collection<Class<?>> getServiceInterfaces()
    {
        return serviceInterfaces;
    }
    
    
    /**
     * Each provider owns one adapter built in its constructor, so configuration errors surface
     * when the provider is created rather than on the first mail.
     */
    static class Provider implements ServiceProvider
    {
        private final SendMailService mailService;
         
        public Provider(ServiceConfigurationBO serviceConfiguration) throws ConfigurationException
        {
            mailService = new PersistentMailAdapter(serviceConfiguration);
        }
        
        @SuppressWarnings("unchecked")
        @Override
        public <T> T getServiceAdapter(Class<T> serviceInterface)
        {
            // The isInstance check makes the unchecked cast below sound; asking for an interface
            // the adapter does not implement fails with a RuntimeException.
            if (!serviceInterface.isInstance(mailService))
            {
                throw new RuntimeException("Can't provide a service for class: " + serviceInterface.getCanonicalName());
            }
            return (T) mailService;
        }
    }

    /**
     * Returns a service provider implementation capable to provide the service.
     * The given service configuration contains relevant meta information such as
     * properties
     *
     * @param serviceConfiguration configuration information
     * @return service provider capable to deliver the service
     */
    @Override
    public ServiceProvider getServiceProvider(ServiceConfigurationBO serviceConfiguration)
    {

        try
        {
            return new Provider(serviceConfiguration);
        }
        catch (ConfigurationException e)
        {
            // getServiceProvider declares no checked exception, so the ConfigurationException is
            // wrapped and kept as the cause.
            throw new RuntimeException("Can't instantiate persistent mail provider", e);
        }
    }
}
