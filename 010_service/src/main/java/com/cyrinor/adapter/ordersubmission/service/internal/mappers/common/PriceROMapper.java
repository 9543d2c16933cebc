package com.cyrinor.adapter.ordersubmission.service.internal.mappers.common;

import com.cyrinor.api.remote.resource.object.common.base.v1.MoneyRO;
import com.cyrinor.api.remote.resource.object.order.common.v1.PriceRO;
import com.cyrinor.beehive.core.capi.util.ObjectMapper;
import com.cyrinor.beehive.foundation.quantity.Money;

import java.util.Objects;

import javax.inject.Inject;

/**
 * Maps monetary value to a {@link PriceRO}.
 */
public class PriceROMapper implements ObjectMapper<Money, PriceRO>
{

    @Inject
    private ObjectMapper<Money, MoneyRO> moneyROMapper;

    /**
     * Maps the two monetary values to a basic price object.
     *
     * @param net
     * @param gross
     * @return a {@link PriceRO} instance
     */
    public PriceRO resolve(Money net, Money gross)
    {
        // Both amounts are required; a null fails fast here, before any mapping.
        Objects.requireNonNull(net);
        Objects.requireNonNull(gross);

        return new PriceRO(moneyROMapper.resolve(net), moneyROMapper.resolve(gross));
    }

    /**
     * Maps the three monetary values to a price object with tax.
     *
     * @param net
     * @param gross
     * @param tax
     * @return a {@link PriceRO} instance
     */
    public PriceRO resolve(Money net, Money gross, Money tax)
    {
        // The tax object is required even when it has no value; an unavailable tax leaves the
        // price without tax instead of mapping it.
        Objects.requireNonNull(tax);

        PriceRO price = resolve(net, gross);

        if (tax.isAvailable())
        {
            price.setTax(moneyROMapper.resolve(tax));
        }

        return price;
    }

    /**
     * Maps the {@link Money} to a price with net and gross price with the same value.
     * Use {@link #resolve(Money, Money)} or {@link #resolve(Money, Money, Money)} if you have
     * multiple monetary values.
     *
     * @param money
     * @return a {@link PriceRO} instance
     */
    @Override
    public PriceRO resolve(Money money)
    {
        // Net and gross get the same value, so 10.00 USD gives net 10.00 and gross 10.00. A null
        // money fails in the two-argument resolve.
        return resolve(money, money);
    }
}
