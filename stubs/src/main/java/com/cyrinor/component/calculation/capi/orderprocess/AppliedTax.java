// Stand-in for the host's applied tax: a tax amount and the effective rate it was computed with.
package com.cyrinor.component.calculation.capi.orderprocess;

import com.cyrinor.beehive.foundation.quantity.Money;

import java.math.BigDecimal;

public class AppliedTax
{
    private final Money amount;
    private final BigDecimal rate;

    public AppliedTax(Money amount, BigDecimal rate)
    {
        this.amount = amount;
        this.rate = rate;
    }

    public Money getAmount()
    {
        return amount;
    }

    public BigDecimal getRate()
    {
        return rate;
    }
}
