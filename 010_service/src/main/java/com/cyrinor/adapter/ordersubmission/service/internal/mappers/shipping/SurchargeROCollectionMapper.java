/*
 * Converts a collection of surcharges into a new list of SurchargeROs. Each element goes to the
 * injected single-surcharge mapper, so the result has one entry per source element in iteration
 * order.
 */
package com.cyrinor.adapter.ordersubmission.service.internal.mappers.shipping;

import com.cyrinor.adapter.ordersubmission.service.internal.mappers.AbstractROMapper;
import com.cyrinor.api.remote.resource.object.order.shipping.v1.SurchargeRO;
import com.cyrinor.beehive.core.capi.util.ObjectMapper;
import com.cyrinor.component.calculation.capi.orderprocess.SurchargeBO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Objects;

import javax.inject.Inject;

public class SurchargeROCollectionMapper extends AbstractROMapper<Collection<? extends SurchargeBO>, Collection<SurchargeRO>>
{
    // ---------- Members  ----------
    @Inject
    private ObjectMapper<SurchargeBO,SurchargeRO> surchargeMapper;

    @Override
    public Collection<SurchargeRO> resolve(Collection<? extends SurchargeBO> source)
    {
        // A null collection throws NullPointerException. An empty collection produces an empty
        // list, which callers set as it is.
        Objects.requireNonNull(source);

        Collection<SurchargeRO> surchargeROs = new ArrayList<>();
        source.forEach(surcharge -> surchargeROs.add(surchargeMapper.resolve(surcharge)) );

        return surchargeROs;
    }

}
