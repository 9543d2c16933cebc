/*
 * Registers the order history service's dependencies with Guice: a named JSON ObjectMapper, a
 * generated configuration factory, the address factory and a customer repository. The repository
 * is looked up from the application context current when it is injected, not at injector creation.
 */
package com.cyrinor.adapter.orderhistory.service.internal.modules;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.google.inject.assistedinject.FactoryModuleBuilder;
import com.google.inject.name.Names;
import com.cyrinor.adapter.orderhistory.order.internal.OrderHistoryAddressBOFactory;
import com.cyrinor.adapter.orderhistory.service.capi.config.OrderHistoryServiceConfiguration;
import com.cyrinor.adapter.orderhistory.service.capi.config.OrderHistoryServiceConfigurationFactory;
import com.cyrinor.adapter.orderhistory.service.internal.config.OrderHistoryServiceConfigurationImpl;
import com.cyrinor.api.remote.resource.object.order.databind.v1.ObjectMapperProvider;
import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.component.application.capi.ApplicationBO;
import com.cyrinor.component.customer.capi.CustomerBORepository;

/**
 * Guice module for the order history service: object mapper, assisted inject configuration factory
 * and customer repository.
 */
public class AcOrderHistoryServiceModule extends AbstractModule
{
    @Override
    protected void configure()
    {
        // Only injection points annotated @Named with this exact string receive this single shared
        // mapper instance.
        bind(ObjectMapper.class).annotatedWith(Names.named("API.REST.OrderHistory.V1"))
                                .toInstance(new ObjectMapperProvider().get());

        // Guice generates the factory implementation; its methods return
        // OrderHistoryServiceConfigurationImpl instances typed as
        // OrderHistoryServiceConfiguration.
        install(new FactoryModuleBuilder().implement(OrderHistoryServiceConfiguration.class,
                                                     OrderHistoryServiceConfigurationImpl.class)
                                          .build(OrderHistoryServiceConfigurationFactory.class));

        // Untargeted binding, so Guice builds the class itself and reports construction problems
        // when the injector is created.
        bind(OrderHistoryAddressBOFactory.class);
    }

    /**
     * Unscoped, so this runs again for every injection.
     */
    @Provides
    CustomerBORepository provideCustomerBORepository()
    {
        // Both casts are unchecked and fail at runtime if the stored objects have other types.
        final ApplicationBO applicationBO = (ApplicationBO) AppContextUtil.getCurrentAppContext()
                                                                          .getVariable("CurrentApplicationBO");
        return (CustomerBORepository) applicationBO.getRepository("CustomerBORepository");
    }
}
