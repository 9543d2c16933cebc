// Stand-in for the host's remote order API money attribute.
package com.cyrinor.api.remote.resource.object.common.attributes.v1;

import com.cyrinor.api.remote.resource.object.common.base.v1.MoneyRO;

public class MoneyAttributeRO extends AttributeRO<MoneyRO>
{
    MoneyAttributeRO()
    {
    }

    public MoneyAttributeRO(String name, MoneyRO value)
    {
        super(name, value);
    }
}
