package com.cyrinor.adapter.eureka.internal.configuration;

import com.cyrinor.adapter.eureka.internal.registration.CyrinorEurekaServerClientConfig;
import com.cyrinor.adapter.eureka.internal.registration.EurekaServerInformationConstants;
import com.cyrinor.adapter.eureka.internal.registration.EurekaServersProvider;
import com.cyrinor.adapter.eureka.internal.registration.ServerInformation2EurekaInstanceConfig;
import com.cyrinor.adapter.eureka.internal.registration.ServerInformation2EurekaInstanceConfig.ServerInformation2EurekaInstanceConfigFactory;
import com.cyrinor.beehive.core.capi.configuration.ExternalServiceConfiguration;
import com.cyrinor.beehive.core.capi.environment.PropertyMgr;
import com.cyrinor.beehive.core.internal.environment.ServerEnvironment;
import com.cyrinor.beehive.core.internal.registration.ServerInformation;
import com.netflix.appinfo.ApplicationInfoManager;
import com.netflix.appinfo.EurekaInstanceConfig;
import com.netflix.appinfo.InstanceInfo;
import com.netflix.appinfo.InstanceInfo.InstanceStatus;
import com.netflix.appinfo.InstanceInfo.PortType;
import com.netflix.appinfo.providers.EurekaConfigBasedInstanceInfoProvider;
import com.netflix.discovery.DiscoveryClient;
import com.netflix.discovery.EurekaClient;
import com.netflix.discovery.Jersey2DiscoveryClientOptionalArgs;
import com.netflix.discovery.shared.transport.jersey2.Jersey2TransportClientFactories;

import java.net.URI;
import java.util.Collection;

import javax.inject.Inject;

/**
 * The external service configuration of this application server when the Eureka discovery is used: the local
 * instance, described by a {@link ServerInformation2EurekaInstanceConfig}, is registered with the Eureka servers
 * of the {@link CyrinorEurekaServerClientConfig}, and other services are found by their registration names.
 */
public class EurekaExternalServiceConfiguration implements ExternalServiceConfiguration, EurekaServerInformationConstants
{
    private final ServerInformation2EurekaInstanceConfig instanceConfig;
    private final ApplicationInfoManager applicationInfoManager;
    private final EurekaClient eurekaClient;
    private final EurekaServersProvider serversProvider = new EurekaServersProvider.DefaultEurekaServersProvider();

    @Inject
    public EurekaExternalServiceConfiguration(ServerInformation2EurekaInstanceConfigFactory factory,
                    ServerEnvironment serverEnvironment)
    {
        this(factory.create(getRegistrationName(serverEnvironment.getServerInfo()), serverEnvironment.getServerInfo()));
    }

    public EurekaExternalServiceConfiguration(ServerInformation2EurekaInstanceConfig instanceConfig)
    {
        this.instanceConfig = instanceConfig;
        EurekaInstanceConfig config = instanceConfig.toEurekaInstanceConfig();
        applicationInfoManager = new ApplicationInfoManager(config, new EurekaConfigBasedInstanceInfoProvider(config).get());
        Jersey2DiscoveryClientOptionalArgs args = new Jersey2DiscoveryClientOptionalArgs();
        args.setTransportClientFactories(new Jersey2TransportClientFactories());
        eurekaClient = new DiscoveryClient(applicationInfoManager, new CyrinorEurekaServerClientConfig(), args);
        // the status change registers the instance
        applicationInfoManager.setInstanceStatus(InstanceStatus.UP);
    }

    private static String getRegistrationName(ServerInformation serverInformation)
    {
        String name = PropertyMgr.getInstance().getProperty(PROPERTY_APP_SERVER_REGISTRATION_NAME);
        return name != null ? name : serverInformation.getName();
    }

    @Override
    public String getName()
    {
        return instanceConfig.getAppServerRegistrationName();
    }

    /**
     * @return The discovery instance of the local application server.
     */
    public InstanceInfo getInstanceInfo()
    {
        return applicationInfoManager.getInfo();
    }

    /**
     * @return The instances registered under the name, as last fetched from the Eureka servers.
     */
    public Collection<InstanceInfo> getServerInstances(String registrationName)
    {
        return serversProvider.getServerInstances(registrationName, eurekaClient);
    }

    /**
     * @return The base URI (scheme, host and port) of the first instance registered under the name, or null.
     */
    @Override
    public URI getExternalServiceURI(String serviceName)
    {
        Collection<InstanceInfo> instances = getServerInstances(serviceName);
        if (instances.isEmpty())
        {
            return null;
        }
        InstanceInfo instance = instances.iterator().next();
        return instance.isPortEnabled(PortType.SECURE)
                        ? URI.create("https://" + instance.getHostName() + ":" + instance.getSecurePort())
                        : URI.create("http://" + instance.getHostName() + ":" + instance.getPort());
    }
}
