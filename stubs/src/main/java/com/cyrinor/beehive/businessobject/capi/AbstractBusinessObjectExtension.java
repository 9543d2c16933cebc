// Stand-in for the host's base of business object extensions.
package com.cyrinor.beehive.businessobject.capi;

public abstract class AbstractBusinessObjectExtension<B extends BusinessObject> implements BusinessObjectExtension<B>
{
    private final String extensionID;
    private final B extendedObject;

    protected AbstractBusinessObjectExtension(String extensionID, B extendedObject)
    {
        this.extensionID = extensionID;
        this.extendedObject = extendedObject;
    }

    @Override
    public String getExtensionID()
    {
        return extensionID;
    }

    @Override
    public B getExtendedObject()
    {
        return extendedObject;
    }

    public BusinessObjectContext getContext()
    {
        return extendedObject.getContext();
    }
}
