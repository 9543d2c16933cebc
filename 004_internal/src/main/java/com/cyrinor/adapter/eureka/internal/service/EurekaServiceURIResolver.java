package com.cyrinor.adapter.eureka.internal.service;

import com.google.common.annotations.Beta;
import com.google.common.base.Strings;
import com.cyrinor.beehive.configuration.capi.common.Configuration;
import com.cyrinor.beehive.core.capi.configuration.ConfigurationMgr;
import com.cyrinor.beehive.core.capi.configuration.ExternalConfigurationMgr;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.common.webinterface.capi.ServiceURIResolver;

import java.net.URI;
import java.net.URISyntaxException;

import javax.inject.Inject;

@Beta
public class EurekaServiceURIResolver implements ServiceURIResolver {
    /**
     * The full key is this prefix plus the service name, for example
     * "cyrinor.naming.service.orders".
     */
    private static final String SERVICE_KEY_PREFIX = "cyrinor.naming.service.";

    @Inject
    private ExternalConfigurationMgr externalConfigurationMgr;
    @Inject
    private ConfigurationMgr configurationMgr;

    @Override
    public URI resolveURI(URI serviceURI) {
        URI resolvedURI = null;
        String scheme = serviceURI.getScheme();
        // Only the exact scheme "service" is handled; any other URI resolves to null.
        if ("service".equals(scheme)) {
            String serviceName = serviceURI.getHost();
            // When no property maps the host, the host itself is used as the instance name.
            String instanceName = getInstanceName(serviceName);
            if (instanceName != null) {
                URI uri = externalConfigurationMgr.getExternalServiceURI(instanceName);
                if(uri != null){
                    //host has to be host from our registered instance

                    StringBuilder resolvedURIBuilder = new StringBuilder(40);

                    resolvedURIBuilder = resolvedURIBuilder.append(uri);
                    //append path, if present
                    if(!Strings.isNullOrEmpty(serviceURI.getRawPath())){
                        resolvedURIBuilder = resolvedURIBuilder.append(serviceURI.getRawPath());
                    }
                    //append query, if present
                    if(null != serviceURI.getRawQuery()) {
                        resolvedURIBuilder = resolvedURIBuilder.append("?").append(serviceURI.getRawQuery());
                    }
                    //append fragment, if present
                    if(null != serviceURI.getRawFragment()) {
                        resolvedURIBuilder = resolvedURIBuilder.append("#").append(serviceURI.getRawFragment());
                    }
                    //construct URL from entire string
                    try {
                        // getRawPath, getRawQuery and getRawFragment keep the encoded text, and the
                        // joined string is parsed again here. If it is not a valid URI, the error is
                        // logged and null is returned.
                        resolvedURI = new URI(resolvedURIBuilder.toString());
                    }
                    catch (URISyntaxException e) {
                        Logger.error(this,"Could not create new URI from generated '{}' for service URI '{}'", resolvedURIBuilder.toString(), serviceURI, e);
                        resolvedURI = null;
                    }
                }
            }
        }
        return resolvedURI;
    }

    private String getInstanceName(String serviceName) {
        String serviceNameKey = SERVICE_KEY_PREFIX + serviceName;
        Configuration configuration = configurationMgr.getConfiguration();
        return configuration.getProperties().getProperty(serviceNameKey, serviceName);
    }
}
