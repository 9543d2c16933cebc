// Stand-in for the host's gift message line item of an order.
package com.cyrinor.component.order.capi;

public interface OrderGiftMessageLineItemBO extends OrderProductLineItemBO
{
    default OrderLineItemMessage getMessage()
    {
        return null;
    }
}
