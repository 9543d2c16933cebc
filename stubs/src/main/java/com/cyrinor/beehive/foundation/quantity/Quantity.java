// Stand-in for the host's quantity: a value with a unit.
package com.cyrinor.beehive.foundation.quantity;

import java.math.BigDecimal;

public class Quantity
{
    private final BigDecimal value;
    private final String unit;

    public Quantity(BigDecimal value, String unit)
    {
        this.value = value;
        this.unit = unit;
    }

    public BigDecimal getValue()
    {
        return value;
    }

    public String getUnit()
    {
        return unit;
    }
}
