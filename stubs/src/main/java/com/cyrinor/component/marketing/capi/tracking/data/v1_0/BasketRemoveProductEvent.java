// Stand-in for the host's tracking data: a product removed from the basket.
package com.cyrinor.component.marketing.capi.tracking.data.v1_0;

public class BasketRemoveProductEvent extends TrackingEvent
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
