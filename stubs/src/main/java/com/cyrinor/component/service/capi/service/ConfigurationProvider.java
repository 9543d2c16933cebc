// Stand-in for the host's service configuration extension that gives the key/value settings.
package com.cyrinor.component.service.capi.service;

import com.cyrinor.beehive.configuration.capi.common.Configuration;

public class ConfigurationProvider
{
    private final Configuration configuration;

    public ConfigurationProvider(Configuration configuration)
    {
        this.configuration = configuration;
    }

    public Configuration getConfiguration()
    {
        return configuration;
    }
}
