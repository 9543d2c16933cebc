// Stand-in for the host's gift wrap line item of an order.
package com.cyrinor.component.order.capi;

public interface OrderGiftWrapLineItemBO extends OrderProductLineItemBO
{
}
