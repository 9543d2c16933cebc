// Stand-in for the host's remote order API string attribute.
package com.cyrinor.api.remote.resource.object.common.attributes.v1;

public class StringAttributeRO extends AttributeRO<String>
{
    StringAttributeRO()
    {
    }

    public StringAttributeRO(String name, String value)
    {
        super(name, value);
    }
}
