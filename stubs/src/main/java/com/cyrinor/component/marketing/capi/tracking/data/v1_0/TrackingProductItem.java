// Stand-in for the host's tracking data: a product with its quantity.
package com.cyrinor.component.marketing.capi.tracking.data.v1_0;

import java.math.BigDecimal;

public class TrackingProductItem
{
    private TrackingProduct product;
    private BigDecimal quantity;

    public TrackingProduct getProduct()
    {
        return product;
    }

    public void setProduct(TrackingProduct product)
    {
        this.product = product;
    }

    public BigDecimal getQuantity()
    {
        return quantity;
    }

    public void setQuantity(BigDecimal quantity)
    {
        this.quantity = quantity;
    }
}
