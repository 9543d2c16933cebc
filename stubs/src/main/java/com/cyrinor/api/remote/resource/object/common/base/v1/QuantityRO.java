// Stand-in for the host's remote order API resource object QuantityRO (serialized with ObjectMapperProvider).
package com.cyrinor.api.remote.resource.object.common.base.v1;

import java.math.BigDecimal;

public class QuantityRO
{
    private String unit;
    private BigDecimal value;

    QuantityRO()
    {
    }

    public QuantityRO(String unit, BigDecimal value)
    {
        this.unit = unit;
        this.value = value;
    }

    public String getUnit()
    {
        return unit;
    }

    public BigDecimal getValue()
    {
        return value;
    }
}
