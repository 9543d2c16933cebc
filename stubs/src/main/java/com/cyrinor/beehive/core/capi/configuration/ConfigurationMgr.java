// Stand-in for the host's configuration manager: the server's configuration (key/value settings filled by
// the test or run that uses them).
package com.cyrinor.beehive.core.capi.configuration;

import com.cyrinor.beehive.configuration.capi.common.Configuration;

public class ConfigurationMgr
{
    private static final ConfigurationMgr INSTANCE = new ConfigurationMgr();

    private final Configuration configuration = new Configuration(null);

    public static ConfigurationMgr getInstance()
    {
        return INSTANCE;
    }

    public Configuration getConfiguration()
    {
        return configuration;
    }
}
