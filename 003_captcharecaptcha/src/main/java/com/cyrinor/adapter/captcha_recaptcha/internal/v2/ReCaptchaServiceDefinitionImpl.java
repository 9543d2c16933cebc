/*
 * Registers the reCAPTCHA captcha service with the service framework. It offers CaptchaService as
 * its only interface, and for each service configuration it builds a fresh ReCaptchaServiceImpl
 * wrapped in a provider that hands that instance out.
 */
package com.cyrinor.adapter.captcha_recaptcha.internal.v2;

import com.cyrinor.component.captcha.capi.CaptchaService;
import com.cyrinor.component.service.capi.assignment.ServiceProvider;
import com.cyrinor.component.service.capi.service.ServiceConfigurationBO;
import com.cyrinor.component.service.capi.service.ServiceDefinition;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Provider of a single captcha service using reCAPTCHA.
 *
 * @see ServiceDefinition
 */
public class ReCaptchaServiceDefinitionImpl implements ServiceDefinition
{
    private final Collection<Class<?>> serviceInterfaces;

    public ReCaptchaServiceDefinitionImpl()
    {
        // Sized for the single interface added on the next line.
        this.serviceInterfaces = new ArrayList<>(1);
        serviceInterfaces.add(CaptchaService.class);
    }

    @Override
    public Collection<Class<?>> getServiceInterfaces()
    {
        return serviceInterfaces;
    }

    @Override
    public ServiceProvider getServiceProvider(ServiceConfigurationBO serviceConfigurationBO)
    {
        // Each call creates a new service and configuration helper, so every provider works
        // against the configuration object it was given.
        return new CaptchaServiceProvider(new ReCaptchaServiceImpl(serviceConfigurationBO));
    }

    private static final class CaptchaServiceProvider implements ServiceProvider
    {
        private final CaptchaService captchaService;

        public CaptchaServiceProvider(CaptchaService captchaService)
        {
            this.captchaService = captchaService;
        }

        @Override
        public <T> T getServiceAdapter(Class<T> serviceInterface)
        {
            // Accepts CaptchaService or any supertype of it, such as Object, and throws for
            // anything else, which is what makes the unchecked cast below hold.
            if(!serviceInterface.isAssignableFrom(CaptchaService.class))
            {
                throw new IllegalArgumentException("Can't provide an implementation for requested interface: "
                        + serviceInterface.getName());
            }

            return (T)captchaService;
        }
    }
}
