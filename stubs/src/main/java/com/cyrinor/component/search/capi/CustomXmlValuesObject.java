// Stand-in for the host's holder of named custom values (features, attributes, filter options).
package com.cyrinor.component.search.capi;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

public class CustomXmlValuesObject implements Serializable
{
    private static final long serialVersionUID = 1L;
    private final Map<String, CustomXmlValue> customValues = new LinkedHashMap<>();

    public CustomXmlValue getCustomValue(String name)
    {
        return customValues.get(name);
    }

    public void setCustomValue(CustomXmlValue value)
    {
        customValues.put(value.getName(), value);
    }

    public void setCustomValue(String name, Object value)
    {
        setCustomValue(new CustomXmlValue(name, value));
    }

    /** The value of a named custom value, or null. */
    public Object get(String name)
    {
        CustomXmlValue value = customValues.get(name);
        return value == null ? null : value.getValue();
    }
}
