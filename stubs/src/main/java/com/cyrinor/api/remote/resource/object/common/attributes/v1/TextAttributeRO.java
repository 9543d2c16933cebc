// Stand-in for the host's remote order API text attribute.
package com.cyrinor.api.remote.resource.object.common.attributes.v1;

public class TextAttributeRO extends AttributeRO<String>
{
    TextAttributeRO()
    {
    }

    public TextAttributeRO(String name, String value)
    {
        super(name, value);
    }
}
