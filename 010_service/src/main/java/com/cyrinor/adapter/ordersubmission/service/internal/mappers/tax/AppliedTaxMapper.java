package com.cyrinor.adapter.ordersubmission.service.internal.mappers.tax;

import com.cyrinor.adapter.ordersubmission.service.internal.mappers.AbstractROMapper;
import com.cyrinor.api.remote.resource.object.common.base.v1.MoneyRO;
import com.cyrinor.api.remote.resource.object.common.tax.v1.TaxItemRO;
import com.cyrinor.beehive.core.capi.util.ObjectMapper;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.calculation.capi.orderprocess.AppliedTax;

import java.math.BigDecimal;
import java.util.Objects;

import javax.inject.Inject;

/**
 * Maps the applied tax from bo to ro.
 */
public class AppliedTaxMapper extends AbstractROMapper<AppliedTax, TaxItemRO>
{
    @Inject
    private ObjectMapper<Money, MoneyRO> moneyROMapper;

    @Override
    public TaxItemRO resolve(AppliedTax source)
    {
        Objects.requireNonNull(source);

        // The tax amount is mapped through the injected Money to MoneyRO mapper, the same one used
        // for the taxable amount.
        MoneyRO calculatedTax = moneyROMapper.resolve(source.getAmount());

        BigDecimal effectiveTaxRate = source.getRate();

        return new TaxItemRO(calculatedTax, effectiveTaxRate);
    }

    /**
     * Maps the applied tax from bo to ro using the given taxable amount.
     * @param appliedTax the applied tax
     * @param taxableAmount the taxable amount
     * @return The {@link TaxItemRO applied tax ro}.
     */
    public TaxItemRO resolve(AppliedTax appliedTax, Money taxableAmount)
    {
        // Only the amount is checked here; a null applied tax fails in the one-argument resolve
        // below.
        Objects.requireNonNull(taxableAmount);

        TaxItemRO taxItemRO = resolve(appliedTax);

        // An unavailable amount leaves the taxable amount unset on the item instead of mapping it.
        if (taxableAmount.isAvailable())
        {
            MoneyRO taxableAmountRO = moneyROMapper.resolve(taxableAmount);
            taxItemRO.setTaxableAmount(taxableAmountRO);
        }

        return taxItemRO;
    }
}
