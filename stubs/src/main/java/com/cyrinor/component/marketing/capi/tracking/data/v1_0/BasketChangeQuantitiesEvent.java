// Stand-in for the host's tracking data: changed quantities of basket positions (negative = removed).
package com.cyrinor.component.marketing.capi.tracking.data.v1_0;

public class BasketChangeQuantitiesEvent extends TrackingEvent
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
