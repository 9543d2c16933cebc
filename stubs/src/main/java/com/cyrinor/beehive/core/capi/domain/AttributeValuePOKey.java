// Stand-in for the host's primary key of an attribute value: owner UUID, name, locale id.
package com.cyrinor.beehive.core.capi.domain;

public class AttributeValuePOKey extends PersistentObjectPOKey
{
    private static final long serialVersionUID = 1L;

    public AttributeValuePOKey()
    {
        super(new Object[3]);
    }

    public AttributeValuePOKey(String ownerID, String name, String localeID)
    {
        super(new Object[] { ownerID, name, localeID });
    }
}
