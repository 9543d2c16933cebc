// Stand-in for the host's remote order API long attribute.
package com.cyrinor.api.remote.resource.object.common.attributes.v1;

public class LongAttributeRO extends AttributeRO<Long>
{
    LongAttributeRO()
    {
    }

    public LongAttributeRO(String name, Long value)
    {
        super(name, value);
    }
}
