/*
 * Reports the service name as the name of the instance configuration held by
 * ExternalConfigurationMgr, looking it up again on every call.
 */
package com.cyrinor.adapter.eureka.internal.service;

import com.cyrinor.beehive.core.capi.configuration.ExternalConfigurationMgr;
import com.cyrinor.common.webinterface.capi.ServiceNameProvider;

public class EurekaServiceNameProvider implements ServiceNameProvider {

    @Override
    public String getServiceName() {
        return ExternalConfigurationMgr.getInstance()
            .getInstanceConfiguration()
            .getName();
    }

}
