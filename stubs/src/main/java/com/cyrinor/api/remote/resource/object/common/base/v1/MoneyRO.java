// Stand-in for the host's remote order API resource object MoneyRO (serialized with ObjectMapperProvider).
package com.cyrinor.api.remote.resource.object.common.base.v1;

import java.math.BigDecimal;

public class MoneyRO
{
    private String currency;
    private BigDecimal value;

    MoneyRO()
    {
    }

    public MoneyRO(String currency, BigDecimal value)
    {
        this.currency = currency;
        this.value = value;
    }

    public String getCurrency()
    {
        return currency;
    }

    public BigDecimal getValue()
    {
        return value;
    }
}
