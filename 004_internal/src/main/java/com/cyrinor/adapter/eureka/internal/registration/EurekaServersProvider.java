package com.cyrinor.adapter.eureka.internal.registration;

import com.cyrinor.beehive.core.capi.log.Logger;
import com.netflix.appinfo.InstanceInfo;
import com.netflix.discovery.EurekaClient;
import com.netflix.discovery.shared.Application;

import java.util.Collection;
import java.util.Collections;
import java.util.stream.Collectors;

/**
 * Provider for the list of Eureka server instances that the local Eureka server registers at.
 *
 */
public interface EurekaServersProvider {

    /**
     * Compute the list of Eureka server/cluster instances that the local Eureka server registers at.
     *
     * @param serverRegistrationName The registration name
     * @param eurekaClient The Eureka client to fetch the actual instances from Eureka
     * @return A list of Eureka cluster instances to register the local Eureka Server at
     */
    Collection<InstanceInfo> getServerInstances(String serverRegistrationName, EurekaClient eurekaClient);

    /**
     * A Default Eureka Server provider.
     *
     */
    class DefaultEurekaServersProvider implements EurekaServersProvider {

        /**
         * {@inheritDoc}
         */
        @Override
        public Collection<InstanceInfo> getServerInstances(String applicationRegistrationName,
                                                                                    EurekaClient eurekaClient) {
            // Without both a name and a client there is nothing to look up, so this falls through
            // to the warning and the empty list.
            if (null != applicationRegistrationName && null != eurekaClient) {
                final Application application = eurekaClient.getApplication(applicationRegistrationName);

                // Eureka returns null for an application name it does not know; that case also
                // ends in the warning below.
                if (null != application) {
                    // The guard keeps the stream and join over all instance IDs from running when
                    // debug logging is off.
                    if (Logger.isDebugEnabled()) {
                        Logger.debug(this,
                                "Computed server instances from Eureka of type {}: {}",
                                applicationRegistrationName,
                                application.getInstances()
                                    .stream()
                                    .map(instance -> instance.getId())
                                    .collect(Collectors.joining(",")));
                    }
                    return application.getInstances();
                }
            }

            // This is reached for a null argument as well as an unknown application, so the logged
            // type may be "null".
            Logger.warn(this, "No server instances of type {} available", applicationRegistrationName);
            // Callers always get a collection, never null, even when nothing is registered.
            return Collections.emptyList();
        }
    }
}
