// Stand-in for the host's custom value read from a search index feature XML (typed single or list value).
package com.cyrinor.component.search.capi;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CustomXmlValue implements CustomValue, Serializable
{
    private static final long serialVersionUID = 1L;
    private final String name;
    private final List<Object> values;
    private final boolean multiple;

    public CustomXmlValue(String name, Object value)
    {
        this.name = name;
        this.values = new ArrayList<>(List.of(value));
        this.multiple = false;
    }

    public CustomXmlValue(String name, List<?> values)
    {
        this.name = name;
        this.values = new ArrayList<>(values);
        this.multiple = true;
    }

    @Override
    public String getName()
    {
        return name;
    }

    @Override
    public Object getValue()
    {
        return multiple ? values.iterator() : values.get(0);
    }

    @Override
    public Iterator createValuesIterator()
    {
        return values.iterator();
    }
}
