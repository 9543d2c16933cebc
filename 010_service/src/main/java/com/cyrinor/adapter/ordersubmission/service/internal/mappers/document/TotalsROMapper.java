/*
 * Maps an order's monetary totals into a TotalsRO. The grand, item and shipping totals are always
 * built and go into the constructor. Each optional total is copied by its own private setter only
 * when both its net and its gross value are non-null and available. Discount totals come from the
 * applied-rebate extension and are skipped entirely when the order has none. The three tax-by-rate
 * collections are always set through the tax collection mapper. Each price is built by
 * PriceROMapper, either from net and gross alone or with a matching tax total as a third value.
 */
package com.cyrinor.adapter.ordersubmission.service.internal.mappers.document;

import com.cyrinor.adapter.ordersubmission.service.internal.mappers.common.PriceROMapper;
import com.cyrinor.adapter.ordersubmission.service.internal.mappers.tax.AppliedTaxCollectionMapper;
import com.cyrinor.api.remote.resource.object.order.common.v1.PriceRO;
import com.cyrinor.api.remote.resource.object.order.document.v1.TotalsRO;
import com.cyrinor.beehive.core.capi.util.ObjectMapper;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.order.capi.OrderBO;
import com.cyrinor.component.order.capi.extension.OrderBOAppliedRebateExtension;

import javax.inject.Inject;

public class TotalsROMapper implements ObjectMapper<OrderBO, TotalsRO> {

    @Inject
    private PriceROMapper priceROMapper;

    @Inject
    private AppliedTaxCollectionMapper taxItemROCollectionMapper;

    @Override
    public TotalsRO resolve(OrderBO input) {
        // The grand and shipping totals pass their tax totals along, while the item subtotal below
        // is mapped from net and gross only.
        PriceRO grandTotal = priceROMapper.resolve(input.getGrandTotalNet(), input.getGrandTotalGross(),
                        input.getTaxTotal());
        PriceRO itemTotal = priceROMapper.resolve(input.getItemSubtotalNet(), input.getItemSubtotalGross());
        PriceRO shippingTotal = priceROMapper.resolve(input.getShippingTotalNet(), input.getShippingTotalGross(),
                        input.getShippingTaxTotal());

        TotalsRO totalsRO = new TotalsRO(grandTotal, itemTotal, shippingTotal);

        // These four setters read only the order and each one writes a different field, so their
        // order does not matter. A total whose net or gross is missing or unavailable stays unset
        // in the result.
        setDiscountedItemTotal(totalsRO, input);
        setDiscountedShippingTotal(totalsRO, input);
        setGiftingTotal(totalsRO, input);
        setSurchargeTotal(totalsRO, input);

        // The extension is looked up by its raw class and held as a wildcard type, because only
        // its Money getters are used.
        OrderBOAppliedRebateExtension<?> rebateExt = input.getExtension(OrderBOAppliedRebateExtension.class);

        // Without this extension none of the eight discount totals are set, so consumers find them
        // absent rather than zero.
        if (rebateExt != null) {
            setDiscountTotal(totalsRO, rebateExt);
            setItemValueDiscountsTotal(totalsRO, rebateExt);
            setItemShippingDiscountsTotal(totalsRO, rebateExt);
            setBucketShippingDiscountsTotal(totalsRO, rebateExt);
            setOrderValueDiscountsTotal(totalsRO, rebateExt);
            setOrderShippingDiscountsTotal(totalsRO, rebateExt);
            setValueDiscountsTotal(totalsRO, rebateExt);
            setShippingDiscountsTotal(totalsRO, rebateExt);
        }

        // taxTotalsByTaxRate
        totalsRO.setSalesTaxTotalsByTaxRate(taxItemROCollectionMapper.resolve(input.getSalesTaxTotalsByTaxRate(),
                        input.getSalesTaxableAmountTotalsByTaxRate()));
        // Unlike the optional totals above, the sales, shipping and overall per-rate tax
        // collections are always set, whatever the order holds. Each pairs tax amounts with
        // taxable amounts for the same rates.
        totalsRO.setShippingTaxTotalsByTaxRate(taxItemROCollectionMapper.resolve(input.getShippingTaxTotalsByTaxRate(),
                        input.getShippingTaxableAmountTotalsByTaxRate()));
        totalsRO.setTaxTotalsByTaxRate(taxItemROCollectionMapper.resolve(input.getTaxTotalsByTaxRate(),
                        input.getTaxableAmountTotalsByTaxRate()));

        return totalsRO;
    }

    private void setDiscountedItemTotal(TotalsRO totalsRO, OrderBO input) {
        Money discountedItemTotalNet = input.getDiscountedItemSubtotalNet();
        Money discountedItemTotalGross = input.getDiscountedItemSubtotalGross();

        // All four checks must pass. For example, a net subtotal that is available paired with a
        // gross subtotal that is unavailable skips the field, so a price is never built from only
        // one side.
        if (discountedItemTotalNet != null && discountedItemTotalNet.isAvailable() && discountedItemTotalGross != null
                        && discountedItemTotalGross.isAvailable()) {
            totalsRO.setDiscountedItemTotal(priceROMapper.resolve(discountedItemTotalNet, discountedItemTotalGross));
        }
    }

    private void setDiscountedShippingTotal(TotalsRO totalsRO, OrderBO input) {
        Money shippingDiscountedTotalNet = input.getShippingDiscountedTotalNet();
        Money shippingDiscountedTotalGross = input.getShippingDiscountedTotalGross();

        if (shippingDiscountedTotalNet != null && shippingDiscountedTotalNet.isAvailable()
                        && shippingDiscountedTotalGross != null && shippingDiscountedTotalGross.isAvailable()) {
            totalsRO.setDiscountedShippingTotal(
                            priceROMapper.resolve(shippingDiscountedTotalNet, shippingDiscountedTotalGross));
        }
    }

    private void setGiftingTotal(TotalsRO totalsRO, OrderBO input) {
        Money giftingTotalNet = input.getGiftingTotalNet();
        Money giftingTotalGross = input.getGiftingTotalGross();

        if (giftingTotalNet != null && giftingTotalNet.isAvailable() && giftingTotalGross != null
                        && giftingTotalGross.isAvailable()) {
            totalsRO.setGiftingTotal(priceROMapper.resolve(giftingTotalNet, giftingTotalGross));
        }
    }

    private void setSurchargeTotal(TotalsRO totalsRO, OrderBO input) {
        Money surchargeTotalNet = input.getSurchargeTotalNet();
        Money surchargeTotalGross = input.getSurchargeTotalGross();
        // The surcharge tax is read here but is not checked.
        Money surchargeTotalTax = input.getSurchargeTaxTotal();

        // Only net and gross decide whether the surcharge is set; the tax total goes to the price
        // mapper exactly as the order returned it.
        if (surchargeTotalNet != null && surchargeTotalNet.isAvailable() && surchargeTotalGross != null
                        && surchargeTotalGross.isAvailable()) {
            totalsRO.setSurchargeTotal(priceROMapper.resolve(surchargeTotalNet, surchargeTotalGross, surchargeTotalTax));
        }
    }

    private void setDiscountTotal(TotalsRO totalsRO, OrderBOAppliedRebateExtension<?> rebateExt) {
        // Overall rebate sums as the extension reports them; this mapper does not add them up from
        // the item, bucket or order parts.
        Money discountTotalNet = rebateExt.getRebatesTotalNet();
        Money discountTotalGross = rebateExt.getRebatesTotalGross();

        if (discountTotalNet != null && discountTotalNet.isAvailable() && discountTotalGross != null
                        && discountTotalGross.isAvailable()) {
            totalsRO.setDiscountTotal(priceROMapper.resolve(discountTotalNet, discountTotalGross));
        }
    }

    private void setItemValueDiscountsTotal(TotalsRO totalsRO, OrderBOAppliedRebateExtension<?> rebateExt) {
        // Rebate sums on item value, which is the first of the separately reported value and
        // shipping rebate groups.
        Money itemValueDiscountsTotalNet = rebateExt.getItemValueRebatesTotalNet();
        Money itemValueDiscountsTotalGross = rebateExt.getItemValueRebatesTotalGross();

        if (itemValueDiscountsTotalNet != null && itemValueDiscountsTotalNet.isAvailable()
                        && itemValueDiscountsTotalGross != null && itemValueDiscountsTotalGross.isAvailable()) {
            totalsRO.setItemValueDiscountsTotal(
                            priceROMapper.resolve(itemValueDiscountsTotalNet, itemValueDiscountsTotalGross));
        }
    }

    private void setItemShippingDiscountsTotal(TotalsRO totalsRO, OrderBOAppliedRebateExtension<?> rebateExt) {
        // Item-level shipping rebate sums are kept apart from the bucket-level and order-level
        // shipping rebates below.
        Money itemShippingDiscountsTotalNet = rebateExt.getItemShippingRebatesTotalNet();
        Money itemShippingDiscountsTotalGross = rebateExt.getItemShippingRebatesTotalGross();

        if (itemShippingDiscountsTotalNet != null && itemShippingDiscountsTotalNet.isAvailable()
                        && itemShippingDiscountsTotalGross != null && itemShippingDiscountsTotalGross.isAvailable()) {
            totalsRO.setItemShippingDiscountsTotal(
                            priceROMapper.resolve(itemShippingDiscountsTotalNet, itemShippingDiscountsTotalGross));
        }
    }

    private void setBucketShippingDiscountsTotal(TotalsRO totalsRO, OrderBOAppliedRebateExtension<?> rebateExt) {
        // Bucket-level shipping rebates have their own field and follow the same gate as every
        // other discount total.
        Money bucketShippingDiscountsTotalNet = rebateExt.getBucketShippingRebatesTotalNet();
        Money bucketShippingDiscountsTotalGross = rebateExt.getBucketShippingRebatesTotalGross();

        if (bucketShippingDiscountsTotalNet != null && bucketShippingDiscountsTotalNet.isAvailable()
                        && bucketShippingDiscountsTotalGross != null && bucketShippingDiscountsTotalGross.isAvailable()) {
            totalsRO.setBucketShippingDiscountsTotal(
                            priceROMapper.resolve(bucketShippingDiscountsTotalNet, bucketShippingDiscountsTotalGross));
        }
    }

    private void setOrderValueDiscountsTotal(TotalsRO totalsRO, OrderBOAppliedRebateExtension<?> rebateExt) {
        // Order-level value rebates, as opposed to the item-level value rebates mapped above.
        Money orderValueDiscountsTotalNet = rebateExt.getOrderValueRebatesTotalNet();
        Money orderValueDiscountsTotalGross = rebateExt.getOrderValueRebatesTotalGross();

        if (orderValueDiscountsTotalNet != null && orderValueDiscountsTotalNet.isAvailable()
                        && orderValueDiscountsTotalGross != null && orderValueDiscountsTotalGross.isAvailable()) {
            totalsRO.setOrderValueDiscountsTotal(
                            priceROMapper.resolve(orderValueDiscountsTotalNet, orderValueDiscountsTotalGross));
        }
    }

    private void setOrderShippingDiscountsTotal(TotalsRO totalsRO, OrderBOAppliedRebateExtension<?> rebateExt) {
        Money orderShippingDiscountsTotalNet = rebateExt.getOrderShippingRebatesTotalNet();
        Money orderShippingDiscountsTotalGross = rebateExt.getOrderShippingRebatesTotalGross();

        if (orderShippingDiscountsTotalNet != null && orderShippingDiscountsTotalNet.isAvailable()
                        && orderShippingDiscountsTotalGross != null && orderShippingDiscountsTotalGross.isAvailable()) {
            totalsRO.setOrderShippingDiscountsTotal(
                            priceROMapper.resolve(orderShippingDiscountsTotalNet, orderShippingDiscountsTotalGross));
        }
    }

    private void setValueDiscountsTotal(TotalsRO totalsRO, OrderBOAppliedRebateExtension<?> rebateExt) {
        // Combined value rebate sums are taken directly from the extension, not computed from the
        // item and order values set earlier.
        Money valueDiscountsTotalNet = rebateExt.getValueRebatesTotalNet();
        Money valueDiscountsTotalGross = rebateExt.getValueRebatesTotalGross();

        if (valueDiscountsTotalNet != null && valueDiscountsTotalNet.isAvailable() && valueDiscountsTotalGross != null
                        && valueDiscountsTotalGross.isAvailable()) {
            totalsRO.setValueDiscountsTotal(priceROMapper.resolve(valueDiscountsTotalNet, valueDiscountsTotalGross));
        }
    }

    private void setShippingDiscountsTotal(TotalsRO totalsRO, OrderBOAppliedRebateExtension<?> rebateExt) {
        // Combined shipping rebate sums are likewise read as reported, without adding up the item,
        // bucket and order shipping parts.
        Money shippingDiscountsTotalNet = rebateExt.getShippingRebatesTotalNet();
        Money shippingDiscountsTotalGross = rebateExt.getShippingRebatesTotalGross();

        if (shippingDiscountsTotalNet != null && shippingDiscountsTotalNet.isAvailable() && shippingDiscountsTotalGross != null
                        && shippingDiscountsTotalGross.isAvailable()) {
            totalsRO.setShippingDiscountsTotal(
                            priceROMapper.resolve(shippingDiscountsTotalNet, shippingDiscountsTotalGross));
        }
    }
}
