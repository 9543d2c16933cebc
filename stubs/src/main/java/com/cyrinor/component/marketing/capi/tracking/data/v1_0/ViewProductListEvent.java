// Stand-in for the host's tracking data: the view of a product list.
package com.cyrinor.component.marketing.capi.tracking.data.v1_0;

public class ViewProductListEvent extends ViewEvent
{
    private TrackingProductList products;

    public TrackingProductList getProducts()
    {
        return products;
    }

    public void setProducts(TrackingProductList products)
    {
        this.products = products;
    }
}
