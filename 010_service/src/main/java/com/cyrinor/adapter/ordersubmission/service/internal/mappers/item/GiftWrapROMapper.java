/*
 * Converts a gift-wrap order line item into its remote form. The wrap's product is mapped to build
 * the GiftWrapRO, then pricing is added through the item-pricing mapper. Unlike the gift-message
 * mapper, no message text is carried over.
 */
package com.cyrinor.adapter.ordersubmission.service.internal.mappers.item;

import com.cyrinor.adapter.ordersubmission.service.internal.mappers.AbstractROMapper;
import com.cyrinor.api.remote.resource.object.order.item.v1.GiftWrapRO;
import com.cyrinor.api.remote.resource.object.order.item.v1.ItemPricingRO;
import com.cyrinor.api.remote.resource.object.order.item.v1.ProductRO;
import com.cyrinor.beehive.core.capi.util.ObjectMapper;
import com.cyrinor.component.order.capi.OrderGiftWrapLineItemBO;
import com.cyrinor.component.order.capi.OrderProductLineItemBO;
import com.cyrinor.component.product.capi.ProductBO;

import java.util.Objects;

import javax.inject.Inject;

public class GiftWrapROMapper extends AbstractROMapper<OrderGiftWrapLineItemBO, GiftWrapRO>
{
    @Inject
    private ObjectMapper<ProductBO, ProductRO> productMapper;

    @Inject
    private ObjectMapper<OrderProductLineItemBO, ItemPricingRO> itemPricingMapper;

    @Override
    public GiftWrapRO resolve(final OrderGiftWrapLineItemBO source)
    {
        // Rejects a null line item with a NullPointerException before either delegate is called.
        Objects.requireNonNull(source);

        final ProductRO productRO = productMapper.resolve(source.getProductBO());

        final GiftWrapRO giftWrapRO = new GiftWrapRO(productRO);
        // The wrap line is priced as an OrderProductLineItemBO, the same input type that regular
        // items use for pricing.
        giftWrapRO.setItemPricing(itemPricingMapper.resolve(source));
        return giftWrapRO;
    }
}
