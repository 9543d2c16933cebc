/*
 * Builds the shipping pricing of a product line item. Unlike sales pricing, no part is required.
 * The RO starts empty, and the shipping total, shipping taxes, item shipping discounts and their
 * total are each added only when their source is present. The discounts come from the same
 * applied-rebate extension that sales pricing reads for item-value rebates.
 */
package com.cyrinor.adapter.ordersubmission.service.internal.mappers.item;

import com.cyrinor.adapter.ordersubmission.service.internal.mappers.AbstractROMapper;
import com.cyrinor.adapter.ordersubmission.service.internal.mappers.common.PriceROMapper;
import com.cyrinor.api.remote.resource.object.common.tax.v1.TaxItemRO;
import com.cyrinor.api.remote.resource.object.order.item.v1.ShippingPricingRO;
import com.cyrinor.api.remote.resource.object.order.promotion.v1.DiscountRO;
import com.cyrinor.beehive.core.capi.util.ObjectMapper;
import com.cyrinor.component.calculation.capi.orderprocess.AppliedTax;
import com.cyrinor.component.order.capi.OrderProductLineItemBO;
import com.cyrinor.component.order.capi.extension.OrderProductLineItemBOAppliedRebateExtension;
import com.cyrinor.component.promotion.capi.AppliedRebateBO;

import java.util.Collection;
import java.util.Objects;

import javax.inject.Inject;

public class ShippingPricingROMapper extends AbstractROMapper<OrderProductLineItemBO, ShippingPricingRO>
{
    @Inject
    private ObjectMapper<Collection<? extends AppliedRebateBO>, Collection<DiscountRO>> discountCollectionMapper;

    @Inject
    private ObjectMapper<Collection<? extends AppliedTax>, Collection<TaxItemRO>> taxCollectionMapper;

    @Inject
    private PriceROMapper priceMapper;

    @Override
    public ShippingPricingRO resolve(final OrderProductLineItemBO source)
    {
        Objects.requireNonNull(source);

        // Created up front, so a line with no shipping data still gets a non-null, empty
        // ShippingPricingRO.
        final ShippingPricingRO shippingPricingRO = new ShippingPricingRO();

        // The shipping total is set only when both net and gross are present. A single half is
        // ignored.
        if (source.getShippingTotalNet() != null && source.getShippingTotalGross() != null)
        {
            shippingPricingRO.setShippingTotal(
                priceMapper.resolve(source.getShippingTotalNet(), source.getShippingTotalGross()));
        }

        // Null shipping taxes leave the field unset. An empty collection is still mapped and set.
        if (source.getShippingTaxes() != null)
        {
            shippingPricingRO.setTaxes(taxCollectionMapper.resolve(source.getShippingTaxes()));
        }

        final OrderProductLineItemBOAppliedRebateExtension<OrderProductLineItemBO> extension =
            getAppliedRebateExtension(source);
        // Without the rebate extension, neither the shipping discounts nor their total is set.
        if (extension != null)
        {
            if (extension.getAppliedItemShippingRebates() != null)
            {
                shippingPricingRO.setItemShippingDiscounts(discountCollectionMapper
                    .resolve(extension.getAppliedItemShippingRebates()));
            }

            // As with the shipping total, both halves are needed. Discounts can therefore appear
            // without a total, and a total without discounts.
            if (extension.getItemShippingRebatesTotalNet() != null
                && extension.getItemShippingRebatesTotalGross() != null)
            {
                shippingPricingRO.setItemShippingDiscountsTotal(priceMapper.resolve(
                    extension.getItemShippingRebatesTotalNet(), extension.getItemShippingRebatesTotalGross()));
            }
        }

        return shippingPricingRO;
    }

    /**
     * Same lookup as in the sales pricing mapper. It returns null when the line has no
     * applied-rebate extension.
     */
    private OrderProductLineItemBOAppliedRebateExtension<OrderProductLineItemBO> getAppliedRebateExtension(final OrderProductLineItemBO source)
    {
        return source.getExtension(OrderProductLineItemBOAppliedRebateExtension.class);
    }
}
