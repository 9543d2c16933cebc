// Stand-in for the host's helper finding the order process manager of a line item container.
package com.cyrinor.beehive.bts.capi.orderprocess;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;

public final class OrderProcessMgrHelper
{
    private OrderProcessMgrHelper()
    {
    }

    public static OrderProcessMgr getOrderProcessMgr(LineItemCtnr lineItemCtnr)
    {
        return NamingMgr.getManager(OrderProcessMgr.class);
    }
}
