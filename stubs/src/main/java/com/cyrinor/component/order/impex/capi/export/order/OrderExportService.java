// Stand-in for the host's order export service: the host's export job pushes placed orders through it.
package com.cyrinor.component.order.impex.capi.export.order;

import com.cyrinor.component.order.capi.OrderBO;

public interface OrderExportService
{
    boolean pushObject(OrderBO order);
}
