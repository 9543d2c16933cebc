/*
 * Collects an order's applied order-value rebates and order-shipping rebates into an
 * OrderDiscountsRO. Both lists come from the order's applied-rebate extension and are converted by
 * the injected collection mapper. If the extension or either list is missing, the matching field
 * is left unset instead of failing, so every non-null order yields a non-null result.
 */
package com.cyrinor.adapter.ordersubmission.service.internal.mappers.promotion;

import com.cyrinor.adapter.ordersubmission.service.internal.mappers.AbstractROMapper;
import com.cyrinor.api.remote.resource.object.order.promotion.v1.DiscountRO;
import com.cyrinor.api.remote.resource.object.order.promotion.v1.OrderDiscountsRO;
import com.cyrinor.beehive.core.capi.util.ObjectMapper;
import com.cyrinor.component.order.capi.OrderBO;
import com.cyrinor.component.order.capi.extension.OrderBOAppliedRebateExtension;
import com.cyrinor.component.promotion.capi.AppliedRebateBO;

import java.util.Collection;
import java.util.Objects;

import javax.inject.Inject;

public class OrderDiscountsROMapper extends AbstractROMapper<OrderBO, OrderDiscountsRO>
{
    // ---------- Members  ----------
    @Inject
    private ObjectMapper<Collection<? extends AppliedRebateBO>,Collection<DiscountRO>> discountCollectionMapper;

    @Override
    public OrderDiscountsRO resolve(OrderBO source)
    {
        Objects.requireNonNull(source);

        OrderDiscountsRO orderDiscounts = new OrderDiscountsRO();

        // An order without this extension yields an empty OrderDiscountsRO.
        OrderBOAppliedRebateExtension<OrderBO> extension = source.getExtension(OrderBOAppliedRebateExtension.class);

        if (extension != null)
        {
            // Each list is null-checked before mapping, so the collection mapper is never given
            // null. Each getter is called twice, once for the check and once for the mapping.
            if (extension.getAppliedOrderValueRebates() != null)
            {
                orderDiscounts.setOrderValueDiscounts(discountCollectionMapper.resolve(extension.getAppliedOrderValueRebates()));
            }
            if (extension.getAppliedOrderShippingRebates() != null)
            {
                orderDiscounts.setOrderShippingDiscounts(discountCollectionMapper.resolve(extension.getAppliedOrderShippingRebates()));
            }
        }

        return orderDiscounts;
    }
}
