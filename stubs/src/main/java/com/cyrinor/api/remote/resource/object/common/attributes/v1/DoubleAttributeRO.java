// Stand-in for the host's remote order API double attribute.
package com.cyrinor.api.remote.resource.object.common.attributes.v1;

public class DoubleAttributeRO extends AttributeRO<Double>
{
    DoubleAttributeRO()
    {
    }

    public DoubleAttributeRO(String name, Double value)
    {
        super(name, value);
    }
}
