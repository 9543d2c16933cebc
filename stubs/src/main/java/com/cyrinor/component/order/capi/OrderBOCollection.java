// Stand-in for the host's result of an order search: the orders found and the total count.
package com.cyrinor.component.order.capi;

import java.util.Collection;

public interface OrderBOCollection extends Collection<OrderBO>
{
    Integer getTotalCount();
}
