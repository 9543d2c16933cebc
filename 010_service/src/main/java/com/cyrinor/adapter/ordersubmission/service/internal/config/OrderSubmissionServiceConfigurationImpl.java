/*
 * Supplies the order submission service's base URI from a managed configuration. The constructor
 * fetches the Configuration once through the ConfigurationProvider extension of the given
 * ServiceConfigurationBO. getServiceUri then reads the "OrderSubmission.ServiceURI" key on each
 * call and parses it with URI.create, which throws IllegalArgumentException for a malformed
 * string.
 */
package com.cyrinor.adapter.ordersubmission.service.internal.config;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.cyrinor.adapter.ordersubmission.service.capi.config.OrderSubmissionServiceConfiguration;
import com.cyrinor.beehive.configuration.capi.common.Configuration;
import com.cyrinor.component.service.capi.service.ConfigurationProvider;
import com.cyrinor.component.service.capi.service.ServiceConfigurationBO;

import java.net.URI;

public class OrderSubmissionServiceConfigurationImpl implements OrderSubmissionServiceConfiguration
{
    private static final String SERVICE_CONFIG_KEY_SERVICE_URI = "OrderSubmission.ServiceURI";

    private Configuration serviceConfiguration;

    @Inject
    public OrderSubmissionServiceConfigurationImpl(@Assisted ServiceConfigurationBO serviceConfigurationBO)
    {
        serviceConfiguration = getManagedServiceConfiguration(serviceConfigurationBO);
    }

    @Override
    public URI getServiceUri()
    {
        String uriString = serviceConfiguration.getString(SERVICE_CONFIG_KEY_SERVICE_URI);
        return URI.create(uriString);
    }

    /**
     * Retrieves the managed service configuration.
     * @param serviceConfigurationBO the service configuration business object.
     * @return the managed configuration.
     */
    private Configuration getManagedServiceConfiguration(ServiceConfigurationBO serviceConfigurationBO)
    {
        // The ServiceConfigurationBO must carry a ConfigurationProvider extension; because the
        // constructor calls this, the lookup happens once per instance.
        ConfigurationProvider configProviderExtension = serviceConfigurationBO.
                getExtension(ConfigurationProvider.class);

        return configProviderExtension.getConfiguration();
    }
}
