// Stand-in for the host's remote order API resource object BucketTotalsRO (serialized with ObjectMapperProvider).
package com.cyrinor.api.remote.resource.object.order.shipping.v1;

import com.cyrinor.api.remote.resource.object.order.common.v1.PriceRO;

public class BucketTotalsRO
{
    private PriceRO shippingDiscountsTotal;

    public BucketTotalsRO()
    {
    }

    public void setShippingDiscountsTotal(PriceRO shippingDiscountsTotal)
    {
        this.shippingDiscountsTotal = shippingDiscountsTotal;
    }
}
