// Stand-in for the host's external service configuration: how this server instance is named and how it finds
// other services by name (a cartridge implements it; the injector's binding is the instance configuration).
package com.cyrinor.beehive.core.capi.configuration;

import java.net.URI;

public interface ExternalServiceConfiguration
{
    /** The name this server instance is known by. */
    String getName();

    /** The base URI of the external service registered under the name, or null. */
    URI getExternalServiceURI(String serviceName);
}
