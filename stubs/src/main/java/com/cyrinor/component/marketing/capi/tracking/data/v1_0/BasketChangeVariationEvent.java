// Stand-in for the host's tracking data: a basket position changed to another variation (old one negative, new one positive).
package com.cyrinor.component.marketing.capi.tracking.data.v1_0;

public class BasketChangeVariationEvent extends TrackingEvent
{
    private TrackingProductItemList productItemList;

    public TrackingProductItemList getProductItemList()
    {
        return productItemList;
    }

    public void setProductItemList(TrackingProductItemList productItemList)
    {
        this.productItemList = productItemList;
    }
}
