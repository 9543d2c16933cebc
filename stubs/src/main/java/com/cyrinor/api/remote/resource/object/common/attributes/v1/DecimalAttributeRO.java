// Stand-in for the host's remote order API decimal attribute.
package com.cyrinor.api.remote.resource.object.common.attributes.v1;

import java.math.BigDecimal;

public class DecimalAttributeRO extends AttributeRO<BigDecimal>
{
    DecimalAttributeRO()
    {
    }

    public DecimalAttributeRO(String name, BigDecimal value)
    {
        super(name, value);
    }
}
