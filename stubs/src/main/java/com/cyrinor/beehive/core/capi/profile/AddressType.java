// Stand-in for the host's address type (the attribute names of an address form).
package com.cyrinor.beehive.core.capi.profile;

import java.util.Iterator;
import java.util.List;

public class AddressType
{
    private final List<String> attributeNames;

    public AddressType(List<String> attributeNames)
    {
        this.attributeNames = attributeNames;
    }

    public Iterator<String> createAttributeNamesIterator()
    {
        return attributeNames.iterator();
    }

    public boolean containsAttribute(String name)
    {
        return attributeNames.contains(name);
    }
}
