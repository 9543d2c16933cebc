package com.cyrinor.adapter.eureka.internal.service;

import com.cyrinor.adapter.eureka.internal.configuration.EurekaExternalServiceConfiguration;
import com.cyrinor.beehive.core.capi.configuration.ExternalConfigurationMgr;
import com.cyrinor.beehive.core.capi.configuration.ExternalServiceConfiguration;
import com.cyrinor.common.webinterface.capi.WebTargetConfigurator;

import java.io.IOException;

import javax.ws.rs.client.ClientRequestContext;
import javax.ws.rs.client.ClientRequestFilter;
import javax.ws.rs.client.WebTarget;

/**
 * Web target configurator that registers itself as client request filter in
 * {@link #configure(javax.ws.rs.client.WebTarget)}. The filter adds the instance ID of the local Eureka instance
 * as "IS-INSTANCE_ID" header to each request.
 *
 */
public class EurekaInstanceWebTargetConfigurator implements WebTargetConfigurator, ClientRequestFilter
{

    /**
     * Add the instance ID header to the client request.
     * @see javax.ws.rs.client.ClientRequestFilter#filter(javax.ws.rs.client.ClientRequestContext)
     */
    @Override
    public void filter(ClientRequestContext requestContext) throws IOException
    {
        // The instance configuration is read on every request rather than cached. When it is not a
        // Eureka configuration, the request goes out without the header.
        ExternalServiceConfiguration configuration = ExternalConfigurationMgr.getInstance().getInstanceConfiguration();
        if (configuration instanceof EurekaExternalServiceConfiguration) {
            requestContext.getHeaders().add("IS-INSTANCE_ID", ((EurekaExternalServiceConfiguration)configuration).getInstanceInfo().getInstanceId());
        }

    }

    /**
     * Add this class as a ClientRequest Filter.
     * @see com.cyrinor.common.webinterface.capi.WebTargetConfigurator#configure(javax.ws.rs.client.WebTarget)
     */
    @Override
    public WebTarget configure(WebTarget webTarget)
    {
        // The same target is returned after registration, so this filter applies to every request
        // built from it.
        webTarget.register(this);
        return webTarget;
    }
}
