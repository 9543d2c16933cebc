// Stand-in for the host's recurring (subscription) extension of an order.
package com.cyrinor.component.order.capi.extension;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.order.capi.OrderBO;

public interface OrderBORecurringExtension extends BusinessObjectExtension<OrderBO>
{
    String getRecurringOrderID();

    void setRecurringOrderID(String recurringOrderID);

    boolean isRecurring();

    String getRecurringOrderDocumentNo();
}
