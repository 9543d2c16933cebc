// Stand-in for the host's warranty line item of an order.
package com.cyrinor.component.order.capi.extension;

import com.cyrinor.component.order.capi.OrderProductLineItemBO;

public interface OrderWarrantyLineItemBO extends OrderProductLineItemBO
{
}
