// Stand-in for the host's remote order API resource object ItemRO (serialized with ObjectMapperProvider).
package com.cyrinor.api.remote.resource.object.order.item.v1;

import com.cyrinor.api.remote.resource.object.common.attributes.v1.AttributeRO;

import java.util.Collection;

public class ItemRO
{
    private LineItemRO lineItem;
    private ItemProductRO itemProduct;
    private ItemPricingRO itemPricing;
    private GiftMessageRO itemGiftMessage;
    private GiftWrapRO itemGiftWrap;
    private WarrantyRO itemWarranty;
    private Collection<AttributeRO<?>> additionalAttributes;

    ItemRO()
    {
    }

    public ItemRO(LineItemRO lineItem, ItemProductRO itemProduct, ItemPricingRO itemPricing)
    {
        this.lineItem = lineItem;
        this.itemProduct = itemProduct;
        this.itemPricing = itemPricing;
    }

    public LineItemRO getLineItem()
    {
        return lineItem;
    }

    public ItemProductRO getItemProduct()
    {
        return itemProduct;
    }

    public ItemPricingRO getItemPricing()
    {
        return itemPricing;
    }

    public void setItemGiftMessage(GiftMessageRO itemGiftMessage)
    {
        this.itemGiftMessage = itemGiftMessage;
    }

    public void setItemGiftWrap(GiftWrapRO itemGiftWrap)
    {
        this.itemGiftWrap = itemGiftWrap;
    }

    public void setItemWarranty(WarrantyRO itemWarranty)
    {
        this.itemWarranty = itemWarranty;
    }

    public void setAdditionalAttributes(Collection<AttributeRO<?>> additionalAttributes)
    {
        this.additionalAttributes = additionalAttributes;
    }
}
