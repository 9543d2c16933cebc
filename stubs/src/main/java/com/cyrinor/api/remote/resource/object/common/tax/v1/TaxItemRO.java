// Stand-in for the host's remote order API resource object TaxItemRO (serialized with ObjectMapperProvider).
package com.cyrinor.api.remote.resource.object.common.tax.v1;

import com.cyrinor.api.remote.resource.object.common.base.v1.MoneyRO;

import java.math.BigDecimal;

public class TaxItemRO
{
    private MoneyRO calculatedTax;
    private BigDecimal effectiveTaxRate;
    private MoneyRO taxableAmount;

    TaxItemRO()
    {
    }

    public TaxItemRO(MoneyRO calculatedTax, BigDecimal effectiveTaxRate)
    {
        this.calculatedTax = calculatedTax;
        this.effectiveTaxRate = effectiveTaxRate;
    }

    public MoneyRO getCalculatedTax()
    {
        return calculatedTax;
    }

    public BigDecimal getEffectiveTaxRate()
    {
        return effectiveTaxRate;
    }

    public void setTaxableAmount(MoneyRO taxableAmount)
    {
        this.taxableAmount = taxableAmount;
    }
}
