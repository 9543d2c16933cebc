// Stand-in for the host's tracking data: a placed order.
package com.cyrinor.component.marketing.capi.tracking.data.v1_0;

public class OrderPlacedEvent extends TrackingEvent
{
    private TrackingOrder order;

    public TrackingOrder getOrder()
    {
        return order;
    }

    public void setOrder(TrackingOrder order)
    {
        this.order = order;
    }
}
