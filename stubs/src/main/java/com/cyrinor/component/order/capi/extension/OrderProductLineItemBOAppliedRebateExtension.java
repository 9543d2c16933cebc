// Stand-in for the host's extension of an order line item with the rebates applied to it.
package com.cyrinor.component.order.capi.extension;

import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.order.capi.OrderProductLineItemBO;
import com.cyrinor.component.promotion.capi.AppliedRebateBO;

import java.util.Collection;

public interface OrderProductLineItemBOAppliedRebateExtension<T extends OrderProductLineItemBO>
{
    Collection<? extends AppliedRebateBO> getAppliedItemValueRebates();

    Money getItemValueRebatesTotalNet();

    Money getItemValueRebatesTotalGross();

    Collection<? extends AppliedRebateBO> getAppliedItemShippingRebates();

    Money getItemShippingRebatesTotalNet();

    Money getItemShippingRebatesTotalGross();
}
