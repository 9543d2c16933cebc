// Stand-in for the host API's named values, by name.
package com.cyrinor.api.data.common.v1;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class Attributes
{
    private final Map<String, Attribute<?>> attributes = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public <T> Attribute<T> get(String name)
    {
        return (Attribute<T>)attributes.get(name);
    }

    public void put(Attribute<?> attribute)
    {
        attributes.put(attribute.getName(), attribute);
    }

    public Collection<Attribute<?>> values()
    {
        return attributes.values();
    }
}
