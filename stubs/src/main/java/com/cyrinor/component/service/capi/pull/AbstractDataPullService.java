// Stand-in for the host's data pull service base: the host's pull job calls importData with the repository the
// service fills; the service reads its settings from its service configuration.
package com.cyrinor.component.service.capi.pull;

import com.cyrinor.beehive.configuration.capi.common.Configuration;
import com.cyrinor.component.service.capi.service.ConfigurationProvider;
import com.cyrinor.component.service.capi.service.ServiceConfigurationBO;

public abstract class AbstractDataPullService<T>
{
    private ServiceConfigurationBO serviceConfiguration;

    public abstract void importData(T repository);

    /** Host side: the configuration the service was handed out for. */
    public void setServiceConfiguration(ServiceConfigurationBO serviceConfiguration)
    {
        this.serviceConfiguration = serviceConfiguration;
    }

    /** The key/value settings of the service configuration. */
    public Configuration getConfiguration()
    {
        return serviceConfiguration.getExtension(ConfigurationProvider.class).getConfiguration();
    }
}
