// Stand-in for the host's business object extension that gives the persistent object behind a BO.
package com.cyrinor.beehive.core.capi.domain;

public class PersistentObjectBOExtension<T>
{
    private final Object persistentObject;

    public PersistentObjectBOExtension(Object persistentObject)
    {
        this.persistentObject = persistentObject;
    }

    @SuppressWarnings("unchecked")
    public T getPersistentObject()
    {
        return (T)persistentObject;
    }
}
