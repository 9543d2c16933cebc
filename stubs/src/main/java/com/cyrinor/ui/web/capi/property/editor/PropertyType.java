// Stand-in for the host's type of an edited property: its value type.
package com.cyrinor.ui.web.capi.property.editor;

public class PropertyType
{
    private final Class<?> valueType;

    public PropertyType(Class<?> valueType)
    {
        this.valueType = valueType;
    }

    public Class<?> getValueType()
    {
        return valueType;
    }
}
