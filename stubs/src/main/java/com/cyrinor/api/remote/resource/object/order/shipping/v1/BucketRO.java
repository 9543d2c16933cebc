// Stand-in for the host's remote order API resource object BucketRO (serialized with ObjectMapperProvider).
package com.cyrinor.api.remote.resource.object.order.shipping.v1;

import com.cyrinor.api.remote.resource.object.common.address.v1.AddressRO;
import com.cyrinor.api.remote.resource.object.order.item.v1.ItemRO;
import com.cyrinor.api.remote.resource.object.order.promotion.v1.DiscountRO;

import java.util.Collection;

public class BucketRO
{
    private AddressRO shipToAddress;
    private ShippingMethodRO shippingMethod;
    private Collection<ItemRO> items;
    private BucketTotalsRO totals;
    private String shippingInstructions;
    private Collection<DiscountRO> bucketDiscounts;

    BucketRO()
    {
    }

    public BucketRO(AddressRO shipToAddress, ShippingMethodRO shippingMethod, Collection<ItemRO> items, BucketTotalsRO totals)
    {
        this.shipToAddress = shipToAddress;
        this.shippingMethod = shippingMethod;
        this.items = items;
        this.totals = totals;
    }

    public AddressRO getShipToAddress()
    {
        return shipToAddress;
    }

    public Collection<ItemRO> getItems()
    {
        return items;
    }

    public void setShippingInstructions(String shippingInstructions)
    {
        this.shippingInstructions = shippingInstructions;
    }

    public void setBucketDiscounts(Collection<DiscountRO> bucketDiscounts)
    {
        this.bucketDiscounts = bucketDiscounts;
    }
}
