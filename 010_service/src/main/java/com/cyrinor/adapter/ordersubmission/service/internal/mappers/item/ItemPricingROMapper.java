/*
 * Builds the pricing block for a product line item. It combines three independent delegate
 * mappers, for sales pricing, shipping pricing and surcharges, into one ItemPricingRO. The item,
 * gift-message and gift-wrap mappers each inject a mapper of this input and output type for their
 * pricing.
 */
package com.cyrinor.adapter.ordersubmission.service.internal.mappers.item;

import com.cyrinor.adapter.ordersubmission.service.internal.mappers.AbstractROMapper;
import com.cyrinor.api.remote.resource.object.order.item.v1.ItemPricingRO;
import com.cyrinor.api.remote.resource.object.order.item.v1.SalesPricingRO;
import com.cyrinor.api.remote.resource.object.order.item.v1.ShippingPricingRO;
import com.cyrinor.api.remote.resource.object.order.shipping.v1.SurchargesRO;
import com.cyrinor.beehive.core.capi.util.ObjectMapper;
import com.cyrinor.component.order.capi.OrderProductLineItemBO;

import java.util.Objects;

import javax.inject.Inject;

public class ItemPricingROMapper extends AbstractROMapper<OrderProductLineItemBO, ItemPricingRO>
{
    @Inject
    private ObjectMapper<OrderProductLineItemBO, SalesPricingRO> salesPricingMapper;

    @Inject
    private ObjectMapper<OrderProductLineItemBO, ShippingPricingRO> shippingPricingMapper;

    @Inject
    private ObjectMapper<OrderProductLineItemBO, SurchargesRO> surchargesMapper;

    @Override
    public ItemPricingRO resolve(final OrderProductLineItemBO source)
    {
        // A null input fails here, so none of the three delegates ever receives it.
        Objects.requireNonNull(source);

        final ItemPricingRO itemPricingRO = new ItemPricingRO();

        // Each delegate's result is stored as returned. The three calls are independent and touch
        // different fields, so their order does not matter.
        itemPricingRO.setSalesPricing(salesPricingMapper.resolve(source));
        itemPricingRO.setShippingPricing(shippingPricingMapper.resolve(source));
        itemPricingRO.setSurcharges(surchargesMapper.resolve(source));

        return itemPricingRO;
    }
}
