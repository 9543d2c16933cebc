package com.cyrinor.adapter.orderhistory.order.internal;

import com.cyrinor.component.order.capi.OrderProductLineItemBO;

import java.util.Comparator;

/**
 *
 *  Implementation of the generic comparator {@link Comparator}
 *  for {@link OrderProductLineItemBO}s
 *
 */
public class OrderProductLineItemBOComparatorImpl implements Comparator<OrderProductLineItemBO>
{

    /**
     *
     * Compares two instances of <code>OrderProductLineItemBO</code>, producing an ordering based
     * on the position of each {@link OrderProductLineItemBO}
     *
     * @param pli1 first product line item
     * @param pli2 second product line item
     * @return Returns a negative integer, zero, or a positive integer as the first item's position is
     * less than, equal to, or greater than the second item's position. Also 0 will be returned, if one
     * of the parameters is null.
     */
    @Override
    public int compare(OrderProductLineItemBO pli1, OrderProductLineItemBO pli2)
    {
        // A null on either side yields 0, so a null item compares equal to any item.
        if ((pli1 == null) || (pli2 == null))
        {
            return 0;
        }
        // Integer.compare cannot overflow, unlike subtraction; for example, Integer.MIN_VALUE
        // minus 1 would wrap around to a positive result.
        return Integer.compare(pli1.getPosition(), pli2.getPosition());
    }

}
