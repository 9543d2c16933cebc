// Stand-in for the host's business object extension that gives the persistent object behind a BO.
package com.cyrinor.beehive.core.capi.domain;

public class PersistentObjectBOExtension
{
    private final Object persistentObject;

    public PersistentObjectBOExtension(Object persistentObject)
    {
        this.persistentObject = persistentObject;
    }

    public Object getPersistentObject()
    {
        return persistentObject;
    }
}
