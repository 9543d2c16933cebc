// Stand-in for the host's tracking data: the products of a list.
package com.cyrinor.component.marketing.capi.tracking.data.v1_0;

import java.util.ArrayList;
import java.util.List;

public class TrackingProductList
{
    private List<TrackingProduct> products = new ArrayList<>();

    public List<TrackingProduct> getProducts()
    {
        return products;
    }
}
