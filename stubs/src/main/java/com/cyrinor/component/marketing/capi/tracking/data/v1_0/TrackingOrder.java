// Stand-in for the host's tracking data: an order (basket) with its product items.
package com.cyrinor.component.marketing.capi.tracking.data.v1_0;

import java.util.ArrayList;
import java.util.List;

public class TrackingOrder
{
    private String orderID;
    private List<TrackingProductItem> productItem = new ArrayList<>();

    public String getOrderID()
    {
        return orderID;
    }

    public void setOrderID(String orderID)
    {
        this.orderID = orderID;
    }

    public List<TrackingProductItem> getProductItem()
    {
        return productItem;
    }
}
