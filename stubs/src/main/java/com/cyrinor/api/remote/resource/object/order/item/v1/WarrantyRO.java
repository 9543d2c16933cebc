// Stand-in for the host's remote order API resource object WarrantyRO (serialized with ObjectMapperProvider).
package com.cyrinor.api.remote.resource.object.order.item.v1;

public class WarrantyRO
{
    private ProductRO product;
    private ItemPricingRO itemPricing;

    WarrantyRO()
    {
    }

    public WarrantyRO(ProductRO product)
    {
        this.product = product;
    }

    public void setItemPricing(ItemPricingRO itemPricing)
    {
        this.itemPricing = itemPricing;
    }
}
