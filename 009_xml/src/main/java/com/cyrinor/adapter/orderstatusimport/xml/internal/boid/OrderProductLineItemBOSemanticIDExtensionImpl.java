/*
 * Gives an order product line item a semantic ID taken from its position.
 */
package com.cyrinor.adapter.orderstatusimport.xml.internal.boid;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtension;
import com.cyrinor.component.order.capi.OrderProductLineItemBO;

public class OrderProductLineItemBOSemanticIDExtensionImpl 
    extends AbstractBusinessObjectExtension<OrderProductLineItemBO> 
    implements BOSemanticIDExtension<OrderProductLineItemBO> 
{
    /**
     * The extension ID is supplied by the factory.
     */
    public OrderProductLineItemBOSemanticIDExtensionImpl(String extensionID, OrderProductLineItemBO extendedObject) 
    {
        super(extensionID, extendedObject);
    }

    /**
     * String.valueOf turns the numeric position into text, so position 3 gives "3".
     */
    @Override
    public String getSemanticID() 
    {
        // the line item's position serves as its semantic ID
        return String.valueOf(getExtendedObject().getPosition());
    }
}
