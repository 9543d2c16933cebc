package com.cyrinor.adapter.ordersubmission.service.internal.mappers.tax;

import com.cyrinor.adapter.ordersubmission.service.internal.mappers.AbstractROMapper;
import com.cyrinor.api.remote.resource.object.common.tax.v1.TaxItemRO;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.calculation.capi.orderprocess.AppliedTax;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.Objects;

import javax.inject.Inject;

/**
 * Maps the applied taxes collection from bo to ro.
 */
public class AppliedTaxCollectionMapper extends AbstractROMapper<Collection<? extends AppliedTax>, Collection<TaxItemRO>>
{
    /**
     * Resolves single taxes through this mapper, so both collection methods produce items in the
     * same shape as AppliedTaxMapper.
     */
    @Inject
    private AppliedTaxMapper appliedTaxMapper;

    @Override
    public Collection<TaxItemRO> resolve(Collection<? extends AppliedTax> appliedTaxes)
    {
        // A null collection is rejected; an empty one yields an empty list.
        Objects.requireNonNull(appliedTaxes);

        Collection<TaxItemRO> taxItemROs = new ArrayList<>();
        appliedTaxes.forEach(appliedTax -> taxItemROs.add(appliedTaxMapper.resolve(appliedTax)));

        return taxItemROs;
    }

    /**
     * Maps the applied taxes collection from bo to ro.
     * @param appliedTaxes the collection of applied taxes
     * @param taxableAmounts the taxable amounts per tax rate
     * @return the collection of {@link TaxItemRO applied taxes ro}.
     */
    public Collection<TaxItemRO> resolve(Collection<? extends AppliedTax> appliedTaxes,
                    Map<BigDecimal, Money> taxableAmounts)
    {
        Objects.requireNonNull(appliedTaxes);
        Objects.requireNonNull(taxableAmounts);

        Collection<TaxItemRO> taxItemROs = new ArrayList<>();

        for (AppliedTax appliedTax : appliedTaxes)
        {
            BigDecimal taxRate = appliedTax.getRate();
            // With a hash-based map, BigDecimal keys match only at equal scale, so a rate of 19.0
            // misses an entry stored under 19.00.
            Money taxableAmount = taxableAmounts.get(taxRate);

            if (taxableAmount != null)
            {
                taxItemROs.add(appliedTaxMapper.resolve(appliedTax, taxableAmount));
            }
            else
            {
                // A rate with no taxable amount still produces an item, only without that amount,
                // so every applied tax always appears once, in iteration order.
                taxItemROs.add(appliedTaxMapper.resolve(appliedTax));
            }
        }

        return taxItemROs;
    }
}
