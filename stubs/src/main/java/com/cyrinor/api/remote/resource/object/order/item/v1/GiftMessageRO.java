// Stand-in for the host's remote order API resource object GiftMessageRO (serialized with ObjectMapperProvider).
package com.cyrinor.api.remote.resource.object.order.item.v1;

public class GiftMessageRO
{
    private ProductRO product;
    private ItemPricingRO itemPricing;
    private String message;
    private String to;
    private String from;

    GiftMessageRO()
    {
    }

    public GiftMessageRO(ProductRO product)
    {
        this.product = product;
    }

    public void setItemPricing(ItemPricingRO itemPricing)
    {
        this.itemPricing = itemPricing;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }

    public void setTo(String to)
    {
        this.to = to;
    }

    public void setFrom(String from)
    {
        this.from = from;
    }
}
