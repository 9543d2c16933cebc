// Stand-in for the host's remote order API quantity attribute.
package com.cyrinor.api.remote.resource.object.common.attributes.v1;

import com.cyrinor.api.remote.resource.object.common.base.v1.QuantityRO;

public class QuantityAttributeRO extends AttributeRO<QuantityRO>
{
    QuantityAttributeRO()
    {
    }

    public QuantityAttributeRO(String name, QuantityRO value)
    {
        super(name, value);
    }
}
