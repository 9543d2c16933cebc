package com.cyrinor.adapter.orderhistory.service.internal.config;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.cyrinor.adapter.orderhistory.service.capi.config.OrderHistoryServiceConfiguration;
import com.cyrinor.beehive.configuration.capi.common.Configuration;
import com.cyrinor.component.service.capi.service.ConfigurationProvider;
import com.cyrinor.component.service.capi.service.ServiceConfigurationBO;

import java.net.URI;

/**
 * Reads the service URI and data area id from the managed configuration behind a service
 * configuration BO.
 */
public class OrderHistoryServiceConfigurationImpl implements OrderHistoryServiceConfiguration
{

    /**
     * The configuration key of the {@link #getServiceUri()} value.
     */
    private static final String SERVICE_CONFIG_KEY_SERVICE_URI = "OrderHistory.ServiceURI";
    
    /**
     * This key holds the value for getDataAreaID, which becomes a segment of the customer URN.
     */
    private static final String SERVICE_CONFIG_KEY_DATA_AREA_ID = "OrderHistory.DataAreaID";

    private Configuration serviceConfiguration;

    /**
     * Creates a new service configuration for a given service configuration business object
     * 
     * @param serviceConfigurationBO
     *            the service configuration reference. The BO refernence instead the domain object itself
     *            will prevent a cyclic dependency witin the services.
     */
    @Inject
    public OrderHistoryServiceConfigurationImpl(@Assisted ServiceConfigurationBO serviceConfigurationBO)
    {
        // The configuration is resolved once here; the getters read their values from it on every
        // call.
        serviceConfiguration = getManagedServiceConfiguration(serviceConfigurationBO);
    }

    @Override
    public URI getServiceUri()
    {
        String uriString = serviceConfiguration.getString(SERVICE_CONFIG_KEY_SERVICE_URI);
        return URI.create(uriString);
    }

    @Override
    public String getDataAreaID()
    {
        return serviceConfiguration.getString(SERVICE_CONFIG_KEY_DATA_AREA_ID);
    }

    /**
     * Returns the current service configuration.
     * 
     * @return the service configuration
     */
    private Configuration getManagedServiceConfiguration(ServiceConfigurationBO serviceConfigurationBO)
    {
        // The configuration comes from the BO's ConfigurationProvider extension, not from the BO
        // itself.
        ConfigurationProvider configProviderExtension =
                        serviceConfigurationBO.getExtension(ConfigurationProvider.class);

        return configProviderExtension.getConfiguration();
    }
}
