// Stand-in for the host's fulfillment manager: orders (the stand-in's line item containers) by document number
// within a domain.
package com.cyrinor.beehive.bts.capi.orderprocess.fulfillment;

import com.cyrinor.beehive.bts.internal.orderprocess.LineItemCtnrPO;
import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import java.util.Iterator;

public class FulfillmentMgr
{
    /** The order with the document number in the domain, or null (the stand-in has no other lookup mode to choose). */
    public Order getOrder(String documentNo, int mode, Domain domain)
    {
        Factory factory = (Factory)NamingMgr.getInstance().lookupFactory(LineItemCtnrPO.class);
        Iterator<?> orders = factory.getObjectsBySQLWhere("DOCUMENTNO = ? AND DOMAINID = ?",
                        new Object[] { documentNo, domain.getUUID() }).iterator();
        return orders.hasNext() ? (Order)orders.next() : null;
    }
}
