/*
 * Extension contract that gives a business object a textual semantic ID.
 */
package com.cyrinor.adapter.orderstatusimport.xml.internal.boid;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;

public interface BOSemanticIDExtension<B extends BusinessObject> extends BusinessObjectExtension<B> 
{
    /**
     * Every factory in this package registers its extension under this one ID.
     */
    public static final String EXTENSION_ID = "OrderStatusImportSemanticID";  
    String getSemanticID();
}
