package com.cyrinor.adapter.orderhistory.order.internal.util;

import com.cyrinor.api.remote.resource.object.common.tax.v1.TaxItemRO;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.calculation.capi.orderprocess.AppliedTax;

import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Static converters from tax item ROs to AppliedTax domain objects.
 */
public class AppliedTaxHelper
{

    /**
     * Gets the applied tax instance for an item.
     * 
     * @param taxItemRO
     *            The RO object for the item
     * @return The domain object
     */
    public static AppliedTax getAppliedTax(TaxItemRO taxItemRO)
    {
        // The amount keeps the calculated tax's currency and value; the effective rate is passed
        // on unchanged.
        return new AppliedTax(new Money(taxItemRO.getCalculatedTax().getCurrency(),
                        taxItemRO.getCalculatedTax().getValue()), taxItemRO.getEffectiveTaxRate());
    }

    /**
     * Gets the applied taxes for an item.
     * 
     * @param taxItemROs
     *            The RO objects for the tax item
     * @return The domain object list
     */
    public static List<AppliedTax> getAppliedTaxes(Collection<TaxItemRO> taxItemROs)
    {
        // Yields one AppliedTax per item, in the collection's iteration order; an empty collection
        // gives an empty list.
        return taxItemROs.stream().map(t -> getAppliedTax(t)).collect(Collectors.toList());
    }

}
