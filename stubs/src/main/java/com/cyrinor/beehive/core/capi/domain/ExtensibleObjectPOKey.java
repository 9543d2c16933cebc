// Stand-in for the host's primary key of an extensible persistent object (a UUID).
package com.cyrinor.beehive.core.capi.domain;

public class ExtensibleObjectPOKey extends PersistentObjectPOKey
{
    private static final long serialVersionUID = 1L;

    public ExtensibleObjectPOKey()
    {
    }

    public ExtensibleObjectPOKey(String UUID)
    {
        super(UUID);
    }
}
