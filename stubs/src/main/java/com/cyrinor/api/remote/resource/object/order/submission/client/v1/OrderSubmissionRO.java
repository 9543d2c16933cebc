// Stand-in for the host's remote order API resource object OrderSubmissionRO (serialized with ObjectMapperProvider).
package com.cyrinor.api.remote.resource.object.order.submission.client.v1;

import com.cyrinor.api.remote.resource.object.order.document.v1.OrderRO;

public class OrderSubmissionRO
{
    private OrderRO order;
    private String callbackUri;

    OrderSubmissionRO()
    {
    }

    public OrderSubmissionRO(OrderRO order, String callbackUri)
    {
        this.order = order;
        this.callbackUri = callbackUri;
    }

    public OrderRO getOrder()
    {
        return order;
    }

    public String getCallbackUri()
    {
        return callbackUri;
    }
}
