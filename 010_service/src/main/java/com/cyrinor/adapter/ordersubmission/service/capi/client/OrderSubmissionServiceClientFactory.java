/*
 * Builds an order submission client from a service configuration; OrderSubmissionService calls it
 * once, in its constructor.
 */
package com.cyrinor.adapter.ordersubmission.service.capi.client;

import com.cyrinor.adapter.ordersubmission.service.capi.config.OrderSubmissionServiceConfiguration;

/**
 * Creating client objects as required.
 */
public interface OrderSubmissionServiceClientFactory
{
  OrderSubmissionServiceClient create(OrderSubmissionServiceConfiguration serviceConfiguration);
}
