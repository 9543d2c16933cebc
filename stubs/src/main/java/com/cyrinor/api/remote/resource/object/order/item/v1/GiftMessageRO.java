// Stand-in for the host's remote order API resource object GiftMessageRO (serialized with ObjectMapperProvider).
package com.cyrinor.api.remote.resource.object.order.item.v1;

import java.util.Optional;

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

    public ProductRO getProduct()
    {
        return product;
    }

    public ItemPricingRO getItemPricing()
    {
        return itemPricing;
    }

    public void setItemPricing(ItemPricingRO itemPricing)
    {
        this.itemPricing = itemPricing;
    }

    public Optional<String> getMessage()
    {
        return Optional.ofNullable(message);
    }

    public void setMessage(String message)
    {
        this.message = message;
    }

    public Optional<String> getTo()
    {
        return Optional.ofNullable(to);
    }

    public void setTo(String to)
    {
        this.to = to;
    }

    public Optional<String> getFrom()
    {
        return Optional.ofNullable(from);
    }

    public void setFrom(String from)
    {
        this.from = from;
    }
}
