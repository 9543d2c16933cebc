// Stand-in for the host's remote order API boolean attribute.
package com.cyrinor.api.remote.resource.object.common.attributes.v1;

public class BooleanAttributeRO extends AttributeRO<Boolean>
{
    BooleanAttributeRO()
    {
    }

    public BooleanAttributeRO(String name, Boolean value)
    {
        super(name, value);
    }
}
