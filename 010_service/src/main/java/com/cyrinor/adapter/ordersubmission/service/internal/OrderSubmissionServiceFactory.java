package com.cyrinor.adapter.ordersubmission.service.internal;

import com.cyrinor.adapter.ordersubmission.service.capi.config.OrderSubmissionServiceConfiguration;

/**
 * Factory class to be used for creating service instances by guice.
 *
 */
public interface OrderSubmissionServiceFactory
{
    /**
     * Create a service instance based on the given service configuration.
     *
     * @param serviceConfiguration service configuration to use
     * @return resulting service instance of service configurations service class
     */
    OrderSubmissionService create(OrderSubmissionServiceConfiguration serviceConfiguration);
}
