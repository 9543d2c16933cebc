/*
 * Produces bucket totals that hold only the shipping discounts total. It starts from an empty
 * BucketTotalsRO. It fills that total from the bucket's applied-rebate extension only when the net
 * and gross rebate totals are both usable, and combines them into one PriceRO through
 * PriceROMapper.
 */
package com.cyrinor.adapter.ordersubmission.service.internal.mappers.shipping;

import com.cyrinor.adapter.ordersubmission.service.internal.mappers.common.PriceROMapper;
import com.cyrinor.api.remote.resource.object.order.common.v1.PriceRO;
import com.cyrinor.api.remote.resource.object.order.shipping.v1.BucketTotalsRO;
import com.cyrinor.beehive.core.capi.util.ObjectMapper;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.order.capi.OrderShippingBucketBO;
import com.cyrinor.component.order.capi.extension.OrderShippingBucketBOAppliedRebateExtension;

import javax.inject.Inject;

public class BucketTotalsROMapper implements ObjectMapper<OrderShippingBucketBO, BucketTotalsRO>
{
    // ---------- Members  ----------
    @Inject
    private PriceROMapper priceROMapper;

    @Override
    public BucketTotalsRO resolve(OrderShippingBucketBO shippingBucketBO)
    {
        BucketTotalsRO bucketTotalsRO = new BucketTotalsRO();

        OrderShippingBucketBOAppliedRebateExtension ext = shippingBucketBO.getExtension(OrderShippingBucketBOAppliedRebateExtension.class);

        // A bucket without the rebate extension gets an empty totals object, never null.
        if (ext == null)
        {
            return bucketTotalsRO;
        }

        Money shippingDiscountsTotalNet = ext.getShippingRebatesTotalNet();
        Money shippingDiscountsTotalGross = ext.getShippingRebatesTotalGross();

        // Both totals must be non-null and available. For example, an available net total with an
        // unavailable gross total leaves the field unset, which avoids a half-filled price.
        if (shippingDiscountsTotalNet != null && shippingDiscountsTotalNet.isAvailable()
            && shippingDiscountsTotalGross != null && shippingDiscountsTotalGross.isAvailable())
        {
            PriceRO shippingDiscountsTotalRO = priceROMapper.resolve(shippingDiscountsTotalNet, shippingDiscountsTotalGross);
            bucketTotalsRO.setShippingDiscountsTotal(shippingDiscountsTotalRO);
        }

        return bucketTotalsRO;
    }

}
