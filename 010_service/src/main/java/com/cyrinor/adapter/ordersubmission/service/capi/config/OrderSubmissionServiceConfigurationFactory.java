package com.cyrinor.adapter.ordersubmission.service.capi.config;

import com.cyrinor.component.service.capi.service.ServiceConfigurationBO;

/**
 * Creating the service configurations with a resolved (placeholder/sensitive) configuration.
 */
public interface OrderSubmissionServiceConfigurationFactory
{
   /**
    * Create the service configuration with a placeholder configuration.
    *
    * @param serviceConfigurationBO is the placeholder configuration containing sensitive & placeholder data.
    * @return the service configuration
    */
    OrderSubmissionServiceConfiguration create(ServiceConfigurationBO serviceConfigurationBO);
}
