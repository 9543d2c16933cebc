// Stand-in for the host's business object extension.
package com.cyrinor.beehive.businessobject.capi;

public interface BusinessObjectExtension<B extends BusinessObject>
{
    String getExtensionID();

    B getExtendedObject();
}
