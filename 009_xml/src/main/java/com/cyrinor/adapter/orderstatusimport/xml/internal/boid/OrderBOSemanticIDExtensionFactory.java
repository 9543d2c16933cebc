/*
 * Creates semantic-ID extensions for order product line items, under the shared extension ID. Once
 * this factory is registered, BOIDHelper returns a line item's position as its ID.
 */
package com.cyrinor.adapter.orderstatusimport.xml.internal.boid;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.order.capi.OrderProductLineItemBO;

public class OrderBOSemanticIDExtensionFactory 
    extends AbstractBusinessObjectExtensionFactory<OrderProductLineItemBO> 
{
    private static final Class<?> EXTENSION_CLASS = OrderProductLineItemBOSemanticIDExtensionImpl.class;
    /**
     * The same shared ID is used by every factory in this package.
     */
    private static final String EXTENSION_ID = BOSemanticIDExtension.EXTENSION_ID;
    
    @Override
    public BusinessObjectExtension<OrderProductLineItemBO> createExtension(OrderProductLineItemBO object) 
    {
        // Each call wraps the given line item in a new extension instance.
        return new OrderProductLineItemBOSemanticIDExtensionImpl(EXTENSION_ID, object);
    }

    /**
     * Declares order product line items as the type this factory extends.
     */
    public Class<OrderProductLineItemBO> getExtendedType() 
    {
        return OrderProductLineItemBO.class;
    }
}
