// Stand-in for the host's warranty extension of an order line item.
package com.cyrinor.component.order.capi.extension;

import com.cyrinor.component.order.capi.OrderProductLineItemBO;

public interface OrderProductLineItemBOWarrantyExtension<T extends OrderProductLineItemBO>
{
    OrderWarrantyLineItemBO getOrderWarrantyLineItemBO();
}
