/*
 * Maps one applied rebate to a DiscountRO that carries its ID and type. The amount is added only
 * when the rebate's net and gross amounts are both usable, and it is built by PriceROMapper. Code
 * and description are then copied over.
 */
package com.cyrinor.adapter.ordersubmission.service.internal.mappers.promotion;

import com.cyrinor.adapter.ordersubmission.service.internal.mappers.AbstractROMapper;
import com.cyrinor.adapter.ordersubmission.service.internal.mappers.common.PriceROMapper;
import com.cyrinor.api.remote.resource.object.order.promotion.v1.DiscountRO;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.promotion.capi.AppliedRebateBO;

import java.util.Objects;

import javax.inject.Inject;

public class DiscountROMapper extends AbstractROMapper<AppliedRebateBO, DiscountRO>
{
    // ---------- Members  ----------
    @Inject
    private PriceROMapper priceMapper;

    @Override
    public DiscountRO resolve(AppliedRebateBO source)
    {
        Objects.requireNonNull(source);

        DiscountRO discount = new DiscountRO(source.getID(), source.getType());

        Money amountNet = source.getAmountNet();
        Money amountGross = source.getAmountGross();

        // All four conditions must hold for the amount to be set. For example, a net amount that
        // is available with a null gross leaves the discount without an amount, yet it is still
        // returned.
        if (amountNet != null && amountNet.isAvailable() && amountGross != null && amountGross.isAvailable())
        {
            discount.setAmount(priceMapper.resolve(amountNet, amountGross));
        }

        // Code and description are copied without checks, so the setters receive whatever the
        // rebate returns, null included.
        discount.setCode(source.getCode());
        discount.setDescription(source.getDescription());

        return discount;
    }

}
