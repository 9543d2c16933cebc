/*
 * Pushes orders to an external system as an order export service. The assisted-injection
 * constructor gets one client for its configuration, and each export then hands the order to that
 * client's submitOrder and passes its success flag back to the push framework.
 */
package com.cyrinor.adapter.ordersubmission.service.internal;

import com.google.inject.assistedinject.Assisted;
import com.cyrinor.adapter.ordersubmission.service.capi.client.OrderSubmissionServiceClient;
import com.cyrinor.adapter.ordersubmission.service.capi.client.OrderSubmissionServiceClientFactory;
import com.cyrinor.adapter.ordersubmission.service.capi.config.OrderSubmissionServiceConfiguration;
import com.cyrinor.component.order.capi.OrderBO;
import com.cyrinor.component.order.impex.capi.export.order.OrderExportService;
import com.cyrinor.component.service.capi.push.AbstractDataPushService;

import java.util.Objects;

import javax.inject.Inject;

/**
 * This class implements the order submission service object. It uses the OrderSubmissionServiceClient
 * to submit orders.
 */
public class OrderSubmissionService extends AbstractDataPushService<OrderBO> implements OrderExportService
{
    private OrderSubmissionServiceClient orderSubmissionServiceClient;

    @Inject
    public OrderSubmissionService(@Assisted OrderSubmissionServiceConfiguration serviceConfiguration,
                                  OrderSubmissionServiceClientFactory orderSubmissionServiceClientFactory)
    {
        // The client is built once here and reused for every exported order.
        orderSubmissionServiceClient =  orderSubmissionServiceClientFactory.create(serviceConfiguration);
    }

    @Deprecated
    @Override
    protected void export(OrderBO orderBO)
    {
        //deprecated.
    }

    /**
     * A null order fails with a NullPointerException before the client is reached, and the result
     * is the client's own forward result.
     */
    @Override
    protected boolean exportObject(OrderBO orderBO)
    {
        Objects.requireNonNull(orderBO);
        return orderSubmissionServiceClient.submitOrder(orderBO);
    }
}
