/*
 * Turns a collection of applied rebates into a new list of DiscountROs. It passes each element in
 * turn to the injected single-rebate mapper, so the result follows the source's iteration order
 * with one entry per element.
 */
package com.cyrinor.adapter.ordersubmission.service.internal.mappers.promotion;

import com.cyrinor.adapter.ordersubmission.service.internal.mappers.AbstractROMapper;
import com.cyrinor.api.remote.resource.object.order.promotion.v1.DiscountRO;
import com.cyrinor.beehive.core.capi.util.ObjectMapper;
import com.cyrinor.component.promotion.capi.AppliedRebateBO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Objects;

import javax.inject.Inject;

public class DiscountROCollectionMapper extends AbstractROMapper<Collection<? extends AppliedRebateBO>, Collection<DiscountRO>>
{
    // ---------- Members  ----------
    @Inject
    private ObjectMapper<AppliedRebateBO,DiscountRO> appliedRebateMapper;

    @Override
    public Collection<DiscountRO> resolve(Collection<? extends AppliedRebateBO> source)
    {
        // A null collection throws NullPointerException, while an empty one gives an empty list.
        // Elements are not filtered or de-duplicated.
        Objects.requireNonNull(source);

        Collection<DiscountRO> discountROs = new ArrayList<>();
        source.forEach(appliedRebateBO -> discountROs.add(appliedRebateMapper.resolve(appliedRebateBO)) );

        return discountROs;
    }

}
