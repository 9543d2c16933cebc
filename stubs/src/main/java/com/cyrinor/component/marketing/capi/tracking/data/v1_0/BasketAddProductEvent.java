// Stand-in for the host's tracking data: a product added to the basket.
package com.cyrinor.component.marketing.capi.tracking.data.v1_0;

public class BasketAddProductEvent extends TrackingEvent
{
    private TrackingProductItem productItem;

    public TrackingProductItem getProductItem()
    {
        return productItem;
    }

    public void setProductItem(TrackingProductItem productItem)
    {
        this.productItem = productItem;
    }
}
