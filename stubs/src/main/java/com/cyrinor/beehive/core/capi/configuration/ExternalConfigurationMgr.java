// Stand-in for the host's external configuration manager: the instance configuration (the cartridge's
// ExternalServiceConfiguration bound in the injector, created on first use) and external service URIs by name.
package com.cyrinor.beehive.core.capi.configuration;

import com.google.inject.Inject;
import java.net.URI;
import java.util.function.Consumer;
import javax.inject.Provider;

public class ExternalConfigurationMgr
{
    private static final ExternalConfigurationMgr INSTANCE = new ExternalConfigurationMgr();

    private volatile Provider<ExternalServiceConfiguration> instanceConfiguration;

    public static ExternalConfigurationMgr getInstance()
    {
        return INSTANCE;
    }

    /** Host side: injected when a cartridge binds an ExternalServiceConfiguration. */
    @Inject(optional = true)
    public void setInstanceConfiguration(Provider<ExternalServiceConfiguration> instanceConfiguration)
    {
        this.instanceConfiguration = instanceConfiguration;
    }

    /** The configuration of this server instance, or null when no cartridge provides one. */
    public ExternalServiceConfiguration getInstanceConfiguration()
    {
        Provider<ExternalServiceConfiguration> provider = instanceConfiguration;
        return provider == null ? null : provider.get();
    }

    public URI getExternalServiceURI(String serviceName)
    {
        ExternalServiceConfiguration configuration = getInstanceConfiguration();
        return configuration == null ? null : configuration.getExternalServiceURI(serviceName);
    }

    /** Visits every URI of an external service (here the one the instance configuration names). */
    public void visitExternalServiceURIs(String serviceName, Consumer<URI> visitor)
    {
        URI uri = getExternalServiceURI(serviceName);
        if (uri != null)
        {
            visitor.accept(uri);
        }
    }
}
