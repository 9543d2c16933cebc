/*
 * Builds SMTP mail services from service configurations. The only interface it advertises is
 * SendMailService. For each configuration, getServiceProvider creates a Provider that holds a
 * single Adapter, and the Adapter sends mail through the inherited single-operation invoke. When
 * the configuration supplies no executor, the Adapter falls back to an SmtpProvider. A
 * ConfigurationException raised while building the Adapter is rethrown as an unchecked exception.
 */
package com.cyrinor.adapter.mail.internal.smtp;

import com.cyrinor.component.mail.capi.Mail;
import com.cyrinor.component.mail.capi.MailResult;
import com.cyrinor.component.mail.capi.SendMailService;
import com.cyrinor.component.service.capi.assignment.ServiceProvider;
import com.cyrinor.component.service.capi.chain.adapter.SingleOperationAdapter;
import com.cyrinor.component.service.capi.chain.envelope.Envelope;
import com.cyrinor.component.service.capi.config.ConfigurationException;
import com.cyrinor.component.service.capi.service.ServiceConfigurationBO;
import com.cyrinor.component.service.capi.service.ServiceDefinition;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Defines a SMTP mail provider
 */
public class SmtpServiceDefinition implements ServiceDefinition
{
    /**
     * getServiceInterfaces returns this list itself, not a copy, so every caller sees the same
     * single-entry list filled by the constructor.
     */
    private final Collection<Class<?>> serviceInterfaces = new ArrayList<>(1);

    /**
     * Creates a new mail provider for SMTP service definition.
     */
    public SmtpServiceDefinition()
    {
        // add all service interfaces this definition can provide implementations for
        serviceInterfaces.add(SendMailService.class);
    }

    /** {@inheritDoc} */
    public Collection<Class<?>> getServiceInterfaces()
    {
        return serviceInterfaces;
    }
    
    static class Adapter extends SingleOperationAdapter<Mail, MailResult> implements SendMailService
    {
        public Adapter(ServiceConfigurationBO serviceConfiguration) throws ConfigurationException
        {
            // The operation name "sendMail" passed here is the same operation that sendMail below
            // runs through invoke.
            super(serviceConfiguration, SendMailService.class, "sendMail");
            // An SmtpProvider is installed only when the super constructor left no executor, so an
            // executor set up from the configuration takes precedence.
            if (getExecutor() == null)
            {
                setExecutor(new SmtpProvider());
            }
        }

        @Override
        public String getServiceID()
        {
            // The service ID is the configuration name, so all adapters built from one
            // configuration report the same ID.
            return getServiceConfiguration().getName();
        }

        @Override
        public Envelope<Mail, MailResult> sendMail(Mail source)
        {
            return invoke(source);
        }
    }
    
    static class Provider implements ServiceProvider
    {
        private final SendMailService mailService;
        
        public Provider(ServiceConfigurationBO serviceConfiguration) throws ConfigurationException
        {
            mailService = new Adapter(serviceConfiguration);
        }
        
        @Override
        @SuppressWarnings("unchecked")
        public <T> T getServiceAdapter(Class<T> serviceInterface)
        {
            // Adapter implements SendMailService, so a request for that interface, or any type the
            // adapter is an instance of, passes. Any other class fails with an unchecked
            // exception.
            if (!serviceInterface.isInstance(mailService))
            {
                throw new RuntimeException("Can't provide a service for class: " + serviceInterface.getCanonicalName());
            }
            
            return (T) mailService;
        }
    }

    /** {@inheritDoc} */
    @Override
    public ServiceProvider getServiceProvider(ServiceConfigurationBO serviceConfiguration)
    {
        try
        {
            return new Provider(serviceConfiguration);
            
        }
        catch (ConfigurationException ex)
        {
            // A configuration failure in the Adapter constructor surfaces here as a
            // RuntimeException, with the original exception kept as the cause.
            throw new RuntimeException("Can't instantiate smtp mail provider", ex);
        }
    }
}
