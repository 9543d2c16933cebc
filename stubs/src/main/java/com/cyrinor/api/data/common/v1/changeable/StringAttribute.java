// Stand-in for the host API's named string value.
package com.cyrinor.api.data.common.v1.changeable;

import com.cyrinor.api.data.common.v1.Attribute;

public class StringAttribute implements Attribute<String>
{
    private final String name;
    private final String value;

    public StringAttribute(String name, String value)
    {
        this.name = name;
        this.value = value;
    }

    @Override
    public String getName()
    {
        return name;
    }

    @Override
    public String getValue()
    {
        return value;
    }
}
