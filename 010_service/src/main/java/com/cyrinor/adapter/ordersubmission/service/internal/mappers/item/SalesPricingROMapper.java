/*
 * Builds the sales pricing of a product line item from its net and gross price pairs, taxes and
 * applied rebates. The total price and single base price are always mapped and fixed in the
 * constructor. Discounted prices, the remainder, taxes and item-value discounts are optional and
 * added afterwards. Each price is passed to PriceROMapper as a net and gross pair. Rebate data
 * comes from the applied-rebate extension on the line item, which may be absent.
 */
package com.cyrinor.adapter.ordersubmission.service.internal.mappers.item;

import com.cyrinor.adapter.ordersubmission.service.internal.mappers.AbstractROMapper;
import com.cyrinor.adapter.ordersubmission.service.internal.mappers.common.PriceROMapper;
import com.cyrinor.api.remote.resource.object.common.tax.v1.TaxItemRO;
import com.cyrinor.api.remote.resource.object.order.common.v1.PriceRO;
import com.cyrinor.api.remote.resource.object.order.item.v1.SalesPricingRO;
import com.cyrinor.api.remote.resource.object.order.promotion.v1.DiscountRO;
import com.cyrinor.beehive.core.capi.util.ObjectMapper;
import com.cyrinor.component.calculation.capi.orderprocess.AppliedTax;
import com.cyrinor.component.order.capi.OrderProductLineItemBO;
import com.cyrinor.component.order.capi.extension.OrderProductLineItemBOAppliedRebateExtension;
import com.cyrinor.component.promotion.capi.AppliedRebateBO;

import java.util.Collection;
import java.util.Objects;

import javax.inject.Inject;

public class SalesPricingROMapper extends AbstractROMapper<OrderProductLineItemBO, SalesPricingRO>
{
    @Inject
    private PriceROMapper priceMapper;

    @Inject
    private ObjectMapper<Collection<? extends AppliedTax>, Collection<TaxItemRO>> taxCollectionMapper;

    @Inject
    private ObjectMapper<Collection<? extends AppliedRebateBO>, Collection<DiscountRO>> rebateCollectionMapper;

    @Override
    public SalesPricingRO resolve(final OrderProductLineItemBO source)
    {
        Objects.requireNonNull(source);

        // These two pairs are passed without null checks, unlike the optional pairs below, so any
        // null handling for them rests with PriceROMapper.
        final PriceRO price = priceMapper.resolve(source.getPriceNet(), source.getPriceGross());
        final PriceRO singleBasePrice =
            priceMapper.resolve(source.getSingleBasePriceNet(), source.getSingleBasePriceGross());

        final SalesPricingRO salesPricing = new SalesPricingRO(price, singleBasePrice);
        setOptionalProperties(source, salesPricing);
        return salesPricing;
    }

    /**
     * Each optional price is set only when both its net and gross values are non-null. If only one
     * half is present, the field stays unset. For example, a discounted net of 9.00 with a null
     * gross gives no discounted price at all.
     */
    private void setOptionalProperties(final OrderProductLineItemBO source, final SalesPricingRO salesPricing)
    {
        if (source.getDiscountedPriceNet() != null && source.getDiscountedPriceGross() != null)
        {
            salesPricing.setDiscountedPrice(
                priceMapper.resolve(source.getDiscountedPriceNet(), source.getDiscountedPriceGross()));
        }

        if (source.getDiscountedSingleBasePriceNet() != null && source.getDiscountedSingleBasePriceGross() != null)
        {
            salesPricing.setDiscountedSingleBasePrice(priceMapper.resolve(source.getDiscountedSingleBasePriceNet(),
                source.getDiscountedSingleBasePriceGross()));
        }

        // The remainder pair is mapped into its own field, separate from the discounted single
        // base price, under the same both-halves rule.
        if (source.getDiscountedSingleBasePriceNetRemainder() != null
            && source.getDiscountedSingleBasePriceGrossRemainder() != null)
        {
            salesPricing.setDiscountedSingleBasePriceRemainder(priceMapper.resolve(
                source.getDiscountedSingleBasePriceNetRemainder(), source.getDiscountedSingleBasePriceGrossRemainder()));
        }

        // Null taxes leave the field unset. An empty tax collection is still passed to the tax
        // mapper and set.
        if (source.getSalesTaxes() != null)
        {
            salesPricing.setTaxes(taxCollectionMapper.resolve(source.getSalesTaxes()));
        }

        setOptionalPropertiesFromExtension(source, salesPricing);
    }

    /**
     * Reads the item-value rebates from the extension. Without the extension, neither the discount
     * list nor its total is set.
     */
    private void setOptionalPropertiesFromExtension(final OrderProductLineItemBO source,
                                                    final SalesPricingRO salesPricing)
    {
        final OrderProductLineItemBOAppliedRebateExtension<OrderProductLineItemBO> extension =
            getAppliedRebateExtension(source);
        if (extension != null)
        {
            if (extension.getAppliedItemValueRebates() != null)
            {
                salesPricing.setItemValueDiscounts(rebateCollectionMapper.resolve(extension
                    .getAppliedItemValueRebates()));
            }

            // The rebate total also needs both halves. A list of rebates can therefore be set
            // without a total, and a total without a list.
            if (extension.getItemValueRebatesTotalNet() != null && extension.getItemValueRebatesTotalGross() != null)
            {
                salesPricing.setItemValueDiscountsTotal(priceMapper.resolve(extension.getItemValueRebatesTotalNet(),
                    extension.getItemValueRebatesTotalGross()));
            }
        }
    }

    /**
     * Looks up the extension by class. The callers treat a null result as meaning the line has no
     * applied rebates.
     */
    private OrderProductLineItemBOAppliedRebateExtension<OrderProductLineItemBO> getAppliedRebateExtension(final OrderProductLineItemBO source)
    {
        return source.getExtension(OrderProductLineItemBOAppliedRebateExtension.class);
    }
}
