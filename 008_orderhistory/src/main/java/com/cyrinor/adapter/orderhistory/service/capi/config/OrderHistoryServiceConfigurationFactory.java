package com.cyrinor.adapter.orderhistory.service.capi.config;

import com.cyrinor.component.service.capi.service.ServiceConfigurationBO;

/**
 * OrderHistoryServiceDefinition calls this once for each service provider it creates.
 */
public interface OrderHistoryServiceConfigurationFactory
{

    /**
     * Creates a new service configuration for a given service configuration business object.
     * 
     * @param config
     *            the service configuration reference
     * @return the service configuration
     */
    public OrderHistoryServiceConfiguration create(ServiceConfigurationBO config);
}
