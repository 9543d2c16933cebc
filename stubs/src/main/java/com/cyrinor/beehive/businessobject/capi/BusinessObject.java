// Stand-in for the host's business object: id, context and extensions by type or by id.
package com.cyrinor.beehive.businessobject.capi;

public interface BusinessObject
{
    String getID();

    BusinessObjectContext getContext();

    <T> T getExtension(Class<T> extensionType);

    <T> T getExtension(String extensionID);
}
