/*
 * Reads the semantic ID of any business object through its registered BOSemanticIDExtension.
 */
package com.cyrinor.adapter.orderstatusimport.xml.internal.boid;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;

public final class BOIDHelper
{
    public static String getSemanticID(BusinessObject bo)
    {
        // The extension is looked up by interface.
        BOSemanticIDExtension<BusinessObject> idExt = bo.getExtension(BOSemanticIDExtension.class);
        if(idExt == null)
        {
            // A type with no registered extension fails here at once, naming the interface and the
            // object's class.
            throw new RuntimeException(
                            "Missing extension of interface '" + BOSemanticIDExtension.class.getName() +
                            "' for bo of type '" + bo.getClass().getName() + "'."); 
        }
        return idExt.getSemanticID();
    }
}
