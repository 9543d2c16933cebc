// Stand-in for the host's remote order API resource object OrderDiscountsRO (serialized with ObjectMapperProvider).
package com.cyrinor.api.remote.resource.object.order.promotion.v1;

import java.util.Collection;

public class OrderDiscountsRO
{
    private Collection<DiscountRO> orderValueDiscounts;
    private Collection<DiscountRO> orderShippingDiscounts;

    public OrderDiscountsRO()
    {
    }

    public void setOrderValueDiscounts(Collection<DiscountRO> orderValueDiscounts)
    {
        this.orderValueDiscounts = orderValueDiscounts;
    }

    public void setOrderShippingDiscounts(Collection<DiscountRO> orderShippingDiscounts)
    {
        this.orderShippingDiscounts = orderShippingDiscounts;
    }
}
