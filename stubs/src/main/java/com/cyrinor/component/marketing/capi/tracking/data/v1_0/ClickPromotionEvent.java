// Stand-in for the host's tracking data: a click on a promotion shown in a pagelet.
package com.cyrinor.component.marketing.capi.tracking.data.v1_0;

public class ClickPromotionEvent extends TrackingEvent
{
    private TrackingPromotion promotion;
    private TrackingPagelet pagelet;

    public TrackingPromotion getPromotion()
    {
        return promotion;
    }

    public void setPromotion(TrackingPromotion promotion)
    {
        this.promotion = promotion;
    }

    public TrackingPagelet getPagelet()
    {
        return pagelet;
    }

    public void setPagelet(TrackingPagelet pagelet)
    {
        this.pagelet = pagelet;
    }
}
