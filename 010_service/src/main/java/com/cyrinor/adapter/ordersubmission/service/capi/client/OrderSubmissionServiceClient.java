package com.cyrinor.adapter.ordersubmission.service.capi.client;

import com.cyrinor.component.order.capi.OrderBO;

/**
 * This Interface defines the control interface for the OrderSubmissionServiceClient. It allows to interact
 * with external interfaces.
 */
public interface OrderSubmissionServiceClient
{
    /**
     * Submits the given order.
     *
     * @param order the order to submit
     * @return true if order was forwarded successfully, false otherwise
     */
    boolean submitOrder(OrderBO order);
}
