/*
 * Assembles the full remote form of one ordered product line item. Three core parts are mapped
 * first and passed to the ItemRO constructor: line data, product summary and pricing. Optional
 * parts come next: gift message and gift wrap, warranty, and additional attributes. These come
 * from extensions on the line item and from an attribute mapper. Each part is made by an injected
 * ObjectMapper, so this class only orchestrates, and an optional part is set only when its source
 * exists.
 */
package com.cyrinor.adapter.ordersubmission.service.internal.mappers.item;

import com.cyrinor.adapter.ordersubmission.service.internal.mappers.AbstractROMapper;
import com.cyrinor.api.remote.resource.object.common.attributes.v1.AttributeRO;
import com.cyrinor.api.remote.resource.object.order.item.v1.GiftMessageRO;
import com.cyrinor.api.remote.resource.object.order.item.v1.GiftWrapRO;
import com.cyrinor.api.remote.resource.object.order.item.v1.ItemPricingRO;
import com.cyrinor.api.remote.resource.object.order.item.v1.ItemProductRO;
import com.cyrinor.api.remote.resource.object.order.item.v1.ItemRO;
import com.cyrinor.api.remote.resource.object.order.item.v1.LineItemRO;
import com.cyrinor.api.remote.resource.object.order.item.v1.WarrantyRO;
import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.core.capi.util.ObjectMapper;
import com.cyrinor.component.order.capi.OrderGiftMessageLineItemBO;
import com.cyrinor.component.order.capi.OrderGiftWrapLineItemBO;
import com.cyrinor.component.order.capi.OrderProductLineItemBO;
import com.cyrinor.component.order.capi.extension.OrderProductLineItemBOGiftingExtension;
import com.cyrinor.component.order.capi.extension.OrderProductLineItemBOWarrantyExtension;
import com.cyrinor.component.order.capi.extension.OrderWarrantyLineItemBO;
import com.cyrinor.component.product.capi.ProductBO;

import java.util.Collection;
import java.util.Objects;

import javax.inject.Inject;

public class ItemROMapper extends AbstractROMapper<OrderProductLineItemBO, ItemRO>
{
    @Inject
    private ObjectMapper<OrderProductLineItemBO, LineItemRO> lineItemMapper;

    @Inject
    private ObjectMapper<ProductBO, ItemProductRO> itemProductMapper;

    @Inject
    private ObjectMapper<OrderProductLineItemBO, ItemPricingRO> itemPricingMapper;

    @Inject
    private ObjectMapper<OrderGiftMessageLineItemBO, GiftMessageRO> giftMessageMapper;

    @Inject
    private ObjectMapper<OrderGiftWrapLineItemBO, GiftWrapRO> giftWrapMapper;

    @Inject
    private ObjectMapper<OrderWarrantyLineItemBO, WarrantyRO> warrantyMapper;

    /**
     * Maps the attributes of any business object. Here it is applied to the line item itself, not
     * to its product.
     */
    @Inject
    private ObjectMapper<BusinessObject, Collection<AttributeRO<?>>> attributeCollectionMapper;

    @Override
    public ItemRO resolve(final OrderProductLineItemBO source)
    {
        // A null line item fails here, before any delegate is called.
        Objects.requireNonNull(source);

        final LineItemRO lineItemRO = lineItemMapper.resolve(source);
        // The product summary is built from the line's product business object, not from the line
        // item.
        final ItemProductRO itemProductRO = itemProductMapper.resolve(source.getProductBO());
        final ItemPricingRO itemPricingRO = itemPricingMapper.resolve(source);

        // ItemRO takes the three core parts at construction. The setters that follow each touch a
        // different field, so their relative order does not matter.
        final ItemRO itemRO = new ItemRO(lineItemRO, itemProductRO, itemPricingRO);
        setGifting(source, itemRO);
        setWarranty(source, itemRO);
        setAdditionalAttributes(source, itemRO);
        return itemRO;
    }

    /**
     * Gifting data lives in an extension on the line item. If the extension is missing, or holds
     * no message or wrap, those fields stay unset. One line can carry both a message and a wrap.
     */
    private void setGifting(final OrderProductLineItemBO source, final ItemRO dest)
    {
        final OrderProductLineItemBOGiftingExtension<OrderProductLineItemBO> giftExt =
            source.getExtension(OrderProductLineItemBOGiftingExtension.class);
        if (giftExt != null)
        {
            if (giftExt.getOrderGiftMessageLineItemBO() != null)
            {
                dest.setItemGiftMessage(giftMessageMapper.resolve(giftExt.getOrderGiftMessageLineItemBO()));
            }
            if (giftExt.getOrderGiftWrapLineItemBO() != null)
            {
                dest.setItemGiftWrap(giftWrapMapper.resolve(giftExt.getOrderGiftWrapLineItemBO()));
            }
        }
    }

    private void setWarranty(final OrderProductLineItemBO source, final ItemRO dest)
    {
        final OrderProductLineItemBOWarrantyExtension<OrderProductLineItemBO> warrantyExt =
            source.getExtension(OrderProductLineItemBOWarrantyExtension.class);
        // Both the extension and its warranty line must be present. If either is missing, the
        // warranty stays unset.
        if (warrantyExt != null && warrantyExt.getOrderWarrantyLineItemBO() != null)
        {
            dest.setItemWarranty(warrantyMapper.resolve(warrantyExt.getOrderWarrantyLineItemBO()));
        }
    }

    private void setAdditionalAttributes(final OrderProductLineItemBO source, final ItemRO dest)
    {
        // A null result leaves the attributes untouched. An empty collection is still set.
        final Collection<AttributeRO<?>> additionalAttributes = attributeCollectionMapper.resolve(source);
        if (additionalAttributes != null)
        {
            dest.setAdditionalAttributes(additionalAttributes);
        }
    }
}
