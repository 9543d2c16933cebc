/*
 * Converts a gift-message order line item into its remote form for order submission. The product
 * is mapped first because the GiftMessageRO is built around it. Pricing is then added through the
 * item-pricing mapper. Last, the message text, recipient and sender are copied over when they are
 * present.
 */
package com.cyrinor.adapter.ordersubmission.service.internal.mappers.item;

import com.cyrinor.adapter.ordersubmission.service.internal.mappers.AbstractROMapper;
import com.cyrinor.api.remote.resource.object.order.item.v1.GiftMessageRO;
import com.cyrinor.api.remote.resource.object.order.item.v1.ItemPricingRO;
import com.cyrinor.api.remote.resource.object.order.item.v1.ProductRO;
import com.cyrinor.beehive.core.capi.util.ObjectMapper;
import com.cyrinor.component.order.capi.OrderGiftMessageLineItemBO;
import com.cyrinor.component.order.capi.OrderLineItemMessage;
import com.cyrinor.component.order.capi.OrderProductLineItemBO;
import com.cyrinor.component.product.capi.ProductBO;

import java.util.Objects;

import javax.inject.Inject;

public class GiftMessageROMapper extends AbstractROMapper<OrderGiftMessageLineItemBO, GiftMessageRO>
{
    @Inject
    private ObjectMapper<ProductBO, ProductRO> productMapper;

    @Inject
    private ObjectMapper<OrderProductLineItemBO, ItemPricingRO> itemPricingMapper;

    @Override
    public GiftMessageRO resolve(final OrderGiftMessageLineItemBO source)
    {
        // Fails fast with a NullPointerException on a null line item, before any delegate mapper
        // runs.
        Objects.requireNonNull(source);

        final ProductRO productRO = productMapper.resolve(source.getProductBO());

        final GiftMessageRO giftMessageRO = new GiftMessageRO(productRO);
        // The gift-message line is passed as an OrderProductLineItemBO, so it is priced by the
        // same kind of mapper that regular items use.
        giftMessageRO.setItemPricing(itemPricingMapper.resolve(source));
        final OrderLineItemMessage message = source.getMessage();
        // A missing message, or any null part of it, leaves that RO field unset instead of writing
        // null into it.
        if (message != null)
        {
            if (message.getMessage() != null)
            {
                giftMessageRO.setMessage(message.getMessage());
            }
            if (message.getTo() != null)
            {
                giftMessageRO.setTo(message.getTo());
            }
            if (message.getFrom() != null)
            {
                giftMessageRO.setFrom(message.getFrom());
            }
        }
        return giftMessageRO;
    }
}
