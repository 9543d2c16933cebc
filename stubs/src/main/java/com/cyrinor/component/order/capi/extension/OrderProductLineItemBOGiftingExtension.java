// Stand-in for the host's gifting extension of an order line item: its gift message and gift wrap.
package com.cyrinor.component.order.capi.extension;

import com.cyrinor.component.order.capi.OrderGiftMessageLineItemBO;
import com.cyrinor.component.order.capi.OrderGiftWrapLineItemBO;
import com.cyrinor.component.order.capi.OrderProductLineItemBO;

public interface OrderProductLineItemBOGiftingExtension<T extends OrderProductLineItemBO>
{
    OrderGiftMessageLineItemBO getOrderGiftMessageLineItemBO();

    OrderGiftWrapLineItemBO getOrderGiftWrapLineItemBO();
}
