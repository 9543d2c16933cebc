// Stand-in for the host's value of a property group: property values by id.
package com.cyrinor.platform.property.capi;

import com.cyrinor.platform.property.capi.model.PropertyGroupDescriptor;
import java.util.LinkedHashMap;
import java.util.Map;

public class PropertyGroupValue
{
    private final PropertyGroupDescriptor group;
    private final Map<String, Object> values = new LinkedHashMap<>();

    public PropertyGroupValue(PropertyGroupDescriptor group)
    {
        this.group = group;
    }

    public PropertyGroupDescriptor getGroup()
    {
        return group;
    }

    public Object getProperty(String id)
    {
        return values.get(id);
    }

    public void setProperty(String id, Object value)
    {
        if (group.getProperty(id) == null)
        {
            throw new IllegalArgumentException("No property " + id + " in " + group.getID());
        }
        values.put(id, value);
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof PropertyGroupValue && group.getID().equals(((PropertyGroupValue)o).group.getID())
                        && values.equals(((PropertyGroupValue)o).values);
    }

    @Override
    public int hashCode()
    {
        return values.hashCode();
    }
}
