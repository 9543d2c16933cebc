/*
 * Creates semantic-ID extensions for order business objects of type OrderBOImpl, under the shared
 * extension ID. Once this factory is registered, an order's semantic ID combines its document
 * number and domain name.
 */
package com.cyrinor.adapter.orderstatusimport.xml.internal.boid;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.sellside.appbase.b2c.internal.order.OrderBOImpl;

public class OrderProductLineItemBOSemanticIDExtensionFactory
    extends AbstractBusinessObjectExtensionFactory<OrderBOImpl> 
{
    private static final Class<?> EXTENSION_CLASS = OrderBOSemanticIDExtensionImpl.class;
    /**
     * The same shared ID is used by every factory in this package.
     */
    private static final String EXTENSION_ID = BOSemanticIDExtension.EXTENSION_ID;

    @Override
    public BusinessObjectExtension<OrderBOImpl> createExtension(OrderBOImpl object) 
    {
        // Each call wraps the given order in a new extension instance.
        return new OrderBOSemanticIDExtensionImpl(EXTENSION_ID, object);
    }

    /**
     * Declares OrderBOImpl as the type this factory extends.
     */
    public Class<OrderBOImpl> getExtendedType() 
    {
         return OrderBOImpl.class;
    }
}
