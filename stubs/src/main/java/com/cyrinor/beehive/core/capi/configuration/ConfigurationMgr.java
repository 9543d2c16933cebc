// Stand-in for the host's configuration manager: the server's configuration (key/value settings filled by
// the test or run that uses them).
package com.cyrinor.beehive.core.capi.configuration;

import com.cyrinor.beehive.configuration.capi.common.Configuration;
import com.cyrinor.beehive.core.capi.domain.Domain;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ConfigurationMgr
{
    private static final ConfigurationMgr INSTANCE = new ConfigurationMgr();

    private final Configuration configuration = new Configuration(null);
    private final Map<String, Configuration> domainConfigurations = new ConcurrentHashMap<>();

    public static ConfigurationMgr getInstance()
    {
        return INSTANCE;
    }

    public Configuration getConfiguration()
    {
        return configuration;
    }

    /** The configuration (preferences) of a domain, e.g. a site, by domain name; empty until filled. */
    public Configuration getConfiguration(Domain domain)
    {
        return domainConfigurations.computeIfAbsent(domain.getDomainName(), name -> new Configuration(null));
    }
}
