package com.cyrinor.adapter.eureka.internal.registration;

import com.cyrinor.beehive.core.internal.registration.ServerInformation;
import com.netflix.appinfo.EurekaInstanceConfig;

/**
 * Internal helper class to convert a {@link ServerInformation} object into a {@link EurekaInstanceConfig} object,
 * which is basically like a meta data object in the external API of Eureka.
 *
 */
public interface ServerInformation2EurekaInstanceConfig {
    /**
     * The application server base {@link ServerInformation}, containing data like the host that our AppServer is
     * running on, etc.
     * @return The server information object. This object must not be <code>null</code>.
     */
    ServerInformation getServerInformation();

    /**
     * The registration name of the application server. This name is used to register the application server at the
     * Eureka server. This is decoupled from {@link #getServerInformation()}, so that there may be multiple
     * registration names for a single application server base information.
     * @return The registration name of the local application server, which should be a more specific name than
     * the one provided via {@link ServerInformation#getName()}.
     */
    String getAppServerRegistrationName();

    /**
     * Compute an Eureka meta data object from this server information object. The data is as follows.
     * <ul>
     *   <li>The instance ID is computed using the properties of the server information object:
     *       <code>getHostName()_getInstallationID()_getName()</code>
     *   <li>The meta data is computed from the server information object
     *   <li>The host name of the application server
     *   <li>The URL path to the health check
     *   <li>The URL path to the status page of the application server
     *   <li>The namespace is set to ""
     *   <li>The application NAME: the registration name of the application server
     *   <li>The application GROUP name: this is currently set to "AppServers" as a default value.
     *   <li>The Virtual host name
     *   <li>Port handling: we provide HTTP and HTTPS port information
     * </ul>
     * @return The Eureka instance configuration object, containing instance data, so that information about our own
     * instance can be registered in the Eureka/discovery service. This object must not be <code>null</code>.
     */
    EurekaInstanceConfig toEurekaInstanceConfig();

    /**
     * An assisted-inject factory that creates {@link ServerInformation2EurekaInstanceConfig} instances for a given
     * {@link ServerInformation} instance and an application server registration name.
     *
     * Please note the documentation of {@link ServerInformation2EurekaInstanceConfig#getAppServerRegistrationName()}.
     *
     */
    public interface ServerInformation2EurekaInstanceConfigFactory {
        ServerInformation2EurekaInstanceConfig create(String appServerRegistrationName,
                ServerInformation serverInformation);
    }
}
