package com.cyrinor.adapter.orderhistory.service.capi.historyimport;

import com.cyrinor.api.remote.resource.object.order.document.v1.OrderRO;
import com.cyrinor.api.remote.resource.object.order.history.summary.v1.OrderSummaryListRO;
import com.cyrinor.component.order.capi.OrderSearchContext;

/**
 * OrderHistoryServiceImpl returns null rather than throwing when the response body cannot be read.
 */
public interface OrderHistoryService
{
    /**
     * Get order summaries for a customer
     * 
     * @param orderSearchContext context
     * 
     * @return order summary list RO
     */
    public OrderSummaryListRO getOrderSummaries(OrderSearchContext orderSearchContext);

    /**
     * Get order details for a customer
     * 
     * @param customerURN the customer urn
     * @param orderURN the orderURN
     * @return the order RO
     */
    public OrderRO getOrderDetails(String customerURN, String orderURN);
}
