/*
 * Wires Eureka discovery into Guice. An assisted-inject factory creates instance configurations
 * from arguments given at call time. The platform's external service configuration, service URI
 * resolver, service name provider and web target configurator are bound to their Eureka
 * implementations.
 */
package com.cyrinor.adapter.eureka.internal;

import com.cyrinor.adapter.eureka.internal.configuration.EurekaExternalServiceConfiguration;
import com.cyrinor.adapter.eureka.internal.registration.ServerInformation2EurekaInstanceConfig;
import com.cyrinor.adapter.eureka.internal.registration.ServerInformation2EurekaInstanceConfigImpl;
import com.cyrinor.adapter.eureka.internal.service.EurekaInstanceWebTargetConfigurator;
import com.cyrinor.adapter.eureka.internal.service.EurekaServiceNameProvider;
import com.cyrinor.adapter.eureka.internal.service.EurekaServiceURIResolver;
import com.cyrinor.beehive.core.capi.configuration.ExternalServiceConfiguration;
import com.cyrinor.common.webinterface.capi.ServiceNameProvider;
import com.cyrinor.common.webinterface.capi.ServiceURIResolver;
import com.cyrinor.common.webinterface.capi.WebTargetConfigurator;
import com.google.inject.AbstractModule;
import com.google.inject.assistedinject.FactoryModuleBuilder;

import javax.inject.Singleton;

/**
 * Binds the Eureka discovery pieces for the host: the instance configuration, the instance config factory, the
 * service URI resolver, the service name provider and the web target configurator.
 */
public class EurekaModule extends AbstractModule
{
    @Override
    protected void configure()
    {
        // FactoryModuleBuilder generates the factory's implementation, and each create call builds
        // a new ServerInformation2EurekaInstanceConfigImpl from the passed arguments plus injected
        // dependencies.
        install(new FactoryModuleBuilder()
                        .implement(ServerInformation2EurekaInstanceConfig.class, ServerInformation2EurekaInstanceConfigImpl.class)
                        .build(ServerInformation2EurekaInstanceConfig.ServerInformation2EurekaInstanceConfigFactory.class));
        // Singleton scope means one configuration per injector. Its constructor creates a
        // DiscoveryClient and sets the instance UP, so a second instance would register again.
        bind(ExternalServiceConfiguration.class).to(EurekaExternalServiceConfiguration.class).in(Singleton.class);
        // The three bindings from here on are unscoped, so every injection point gets a new
        // instance.
        bind(ServiceURIResolver.class).to(EurekaServiceURIResolver.class);
        bind(ServiceNameProvider.class).to(EurekaServiceNameProvider.class);
        bind(WebTargetConfigurator.class).to(EurekaInstanceWebTargetConfigurator.class);
    }
}
