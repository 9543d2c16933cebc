// Stand-in for the host's order extension with the rebates applied to the order (members only consumers
// call are default methods).
package com.cyrinor.component.order.capi.extension;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.order.capi.OrderBO;
import com.cyrinor.component.promotion.capi.AppliedRebateBO;
import java.util.Collection;
import java.util.Collections;

public interface OrderBOAppliedRebateExtension<T extends OrderBO> extends BusinessObjectExtension<T>
{
    /** The promotion codes the customer entered and the order applied. */
    default Collection<String> getAssignedPromoCodes()
    {
        return Collections.emptyList();
    }

    default Money getRebatesTotalNet()
    {
        return null;
    }

    default Money getRebatesTotalGross()
    {
        return null;
    }

    default Money getItemValueRebatesTotalNet()
    {
        return null;
    }

    default Money getItemValueRebatesTotalGross()
    {
        return null;
    }

    default Money getItemShippingRebatesTotalNet()
    {
        return null;
    }

    default Money getItemShippingRebatesTotalGross()
    {
        return null;
    }

    default Money getBucketShippingRebatesTotalNet()
    {
        return null;
    }

    default Money getBucketShippingRebatesTotalGross()
    {
        return null;
    }

    default Money getOrderValueRebatesTotalNet()
    {
        return null;
    }

    default Money getOrderValueRebatesTotalGross()
    {
        return null;
    }

    default Money getOrderShippingRebatesTotalNet()
    {
        return null;
    }

    default Money getOrderShippingRebatesTotalGross()
    {
        return null;
    }

    default Money getValueRebatesTotalNet()
    {
        return null;
    }

    default Money getValueRebatesTotalGross()
    {
        return null;
    }

    default Money getShippingRebatesTotalNet()
    {
        return null;
    }

    default Money getShippingRebatesTotalGross()
    {
        return null;
    }

    default Collection<? extends AppliedRebateBO> getAppliedOrderValueRebates()
    {
        return null;
    }

    default Collection<? extends AppliedRebateBO> getAppliedOrderShippingRebates()
    {
        return null;
    }
}
