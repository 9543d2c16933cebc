// Stand-in for the host's tracking data: the view of a product detail page.
package com.cyrinor.component.marketing.capi.tracking.data.v1_0;

public class ViewProductEvent extends ViewEvent
{
    private TrackingProduct product;

    public TrackingProduct getProduct()
    {
        return product;
    }

    public void setProduct(TrackingProduct product)
    {
        this.product = product;
    }
}
