// Stand-in for the host's tracking data: basket positions.
package com.cyrinor.component.marketing.capi.tracking.data.v1_0;

import java.util.ArrayList;
import java.util.List;

public class TrackingProductItemList
{
    private List<TrackingProductItem> productsItems = new ArrayList<>();

    public List<TrackingProductItem> getProductsItems()
    {
        return productsItems;
    }
}
