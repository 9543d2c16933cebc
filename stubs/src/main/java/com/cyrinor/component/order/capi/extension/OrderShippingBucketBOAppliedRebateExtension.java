// Stand-in for the host's extension of an order shipping bucket with the shipping rebates applied to it.
package com.cyrinor.component.order.capi.extension;

import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.promotion.capi.AppliedRebateBO;

import java.util.Collection;

public interface OrderShippingBucketBOAppliedRebateExtension
{
    Collection<? extends AppliedRebateBO> getAppliedShippingRebates();

    Money getShippingRebatesTotalNet();

    Money getShippingRebatesTotalGross();
}
