// Stand-in for the host's remote order API resource object GiftWrapRO (serialized with ObjectMapperProvider).
package com.cyrinor.api.remote.resource.object.order.item.v1;

public class GiftWrapRO
{
    private ProductRO product;
    private ItemPricingRO itemPricing;

    GiftWrapRO()
    {
    }

    public GiftWrapRO(ProductRO product)
    {
        this.product = product;
    }

    public void setItemPricing(ItemPricingRO itemPricing)
    {
        this.itemPricing = itemPricing;
    }
}
