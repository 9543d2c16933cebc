// Stand-in for the host's remote order API resource object OrderSummaryListRO (serialized with ObjectMapperProvider).
package com.cyrinor.api.remote.resource.object.order.history.summary.v1;

import java.util.Collection;
import java.util.Optional;

public class OrderSummaryListRO
{
    private Collection<OrderSummaryRO> orderSummaries;
    private Integer totalCount;

    OrderSummaryListRO()
    {
    }

    public OrderSummaryListRO(Collection<OrderSummaryRO> orderSummaries)
    {
        this.orderSummaries = orderSummaries;
    }

    public Collection<OrderSummaryRO> getOrderSummaries()
    {
        return orderSummaries;
    }

    public Optional<Integer> getTotalCount()
    {
        return Optional.ofNullable(totalCount);
    }

    public void setTotalCount(Integer totalCount)
    {
        this.totalCount = totalCount;
    }
}
