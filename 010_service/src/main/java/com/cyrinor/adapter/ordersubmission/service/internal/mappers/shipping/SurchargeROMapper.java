/*
 * Maps one surcharge to a SurchargeRO built from a net/gross PriceRO and the display name. It then
 * sets the description and, when the surcharge has any, its taxes converted to tax items.
 */
package com.cyrinor.adapter.ordersubmission.service.internal.mappers.shipping;

import com.cyrinor.adapter.ordersubmission.service.internal.mappers.AbstractROMapper;
import com.cyrinor.adapter.ordersubmission.service.internal.mappers.common.PriceROMapper;
import com.cyrinor.api.remote.resource.object.common.tax.v1.TaxItemRO;
import com.cyrinor.api.remote.resource.object.order.common.v1.PriceRO;
import com.cyrinor.api.remote.resource.object.order.shipping.v1.SurchargeRO;
import com.cyrinor.beehive.core.capi.util.ObjectMapper;
import com.cyrinor.component.calculation.capi.orderprocess.AppliedTax;
import com.cyrinor.component.calculation.capi.orderprocess.SurchargeBO;

import java.util.Collection;
import java.util.Objects;

import javax.inject.Inject;

public class SurchargeROMapper extends AbstractROMapper<SurchargeBO, SurchargeRO>
{
    // ---------- Members  ----------
    @Inject
    private PriceROMapper priceMapper;
    @Inject
    private ObjectMapper<Collection<? extends AppliedTax>, Collection<TaxItemRO>> taxCollectionMapper;

    @Override
    public SurchargeRO resolve(SurchargeBO source)
    {
        Objects.requireNonNull(source);

        // Net and gross are passed to PriceROMapper with no null or availability check, so the
        // price is built from whatever the surcharge returns.
        PriceRO amount = priceMapper.resolve(source.getAmountNet(), source.getAmountGross());
        String name = source.getDisplayName();

        SurchargeRO surchargeRO = new SurchargeRO(amount, name);
        // The description is copied without a check, null included.
        surchargeRO.setDescription(source.getDescription());

        // Taxes are set only when the getter returns non-null, so the tax collection mapper never
        // receives null and the taxes field stays unset otherwise.
        if (source.getTaxes() != null)
        {
            surchargeRO.setTaxes(taxCollectionMapper.resolve(source.getTaxes()));
        }

        return surchargeRO;
    }

}
