// Stand-in for the host's remote order API integer attribute.
package com.cyrinor.api.remote.resource.object.common.attributes.v1;

public class IntegerAttributeRO extends AttributeRO<Integer>
{
    IntegerAttributeRO()
    {
    }

    public IntegerAttributeRO(String name, Integer value)
    {
        super(name, value);
    }
}
