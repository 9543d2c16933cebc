/*
 * Gives an order business object a semantic ID built from its persistent order: the document
 * number and the domain name joined by '@'.
 */
package com.cyrinor.adapter.orderstatusimport.xml.internal.boid;

import com.cyrinor.beehive.bts.capi.orderprocess.fulfillment.Order;
import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtension;
import com.cyrinor.sellside.appbase.b2c.internal.order.OrderBOImpl;

public class OrderBOSemanticIDExtensionImpl 
    extends AbstractBusinessObjectExtension<OrderBOImpl> 
    implements BOSemanticIDExtension<OrderBOImpl> 
{
    public OrderBOSemanticIDExtensionImpl(String extensionID, OrderBOImpl extendedObject) 
    {
        super(extensionID, extendedObject);
    }

    @Override
    public String getSemanticID() 
    {
        Order order = getExtendedObject().getPersistentObject();
        // Document "4711" in domain "Shop" yields "4711@Shop", which getStatusImportOrderBO splits
        // back at the first '@'. The round trip holds only when the document number itself
        // contains no '@'.
        return order.getDocumentNo() + "@" + order.getDomain().getDomainName();
    }
}
