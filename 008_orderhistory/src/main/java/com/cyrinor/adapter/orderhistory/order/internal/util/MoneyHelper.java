package com.cyrinor.adapter.orderhistory.order.internal.util;

import com.cyrinor.api.remote.resource.object.common.base.v1.MoneyRO;
import com.cyrinor.api.remote.resource.object.order.common.v1.PriceRO;
import com.cyrinor.beehive.foundation.quantity.Money;

import java.util.Optional;

/**
 * Converts PriceRO amounts to Money; a missing price or amount always becomes Money.NOT_AVAILABLE,
 * never null.
 */
public class MoneyHelper
{

    /**
     * Gets money for the net value using the price.
     * 
     * @param price
     *            The price object
     * @return The domain object
     */
    public static Money getNet(Optional<PriceRO> price)
    {
        // An empty Optional becomes null so that the overload below returns NOT_AVAILABLE.
        return getNet(price.orElse(null));
    }

    /**
     * @param price
     *            The price object
     * @return The domain object
     */
    public static Money getNet(PriceRO price)
    {
        // A missing price and a price without a net amount are treated the same.
        if ((price == null) || (price.getNet() == null))
        {
            return Money.NOT_AVAILABLE;
        }
        else
        {
            MoneyRO money = price.getNet();
            return new Money(money.getCurrency(), money.getValue());
        }
    }

    /**
     * Gets money for the gross value using the price.
     * 
     * @param price
     *            The price object
     * @return The domain object
     */
    public static Money getGross(Optional<PriceRO> price)
    {
        return getGross(price.orElse(null));
    }

    /**
     * @param price
     *            The price object
     * @return The domain object
     */
    public static Money getGross(PriceRO price)
    {
        // Same rule as for net: no price or no gross amount gives NOT_AVAILABLE.
        if ((price == null) || (price.getGross() == null))
        {
            return Money.NOT_AVAILABLE;
        }
        else
        {
            MoneyRO money = price.getGross();
            return new Money(money.getCurrency(), money.getValue());
        }
    }

    /**
     * Gets money for the tax value using the price.
     * 
     * @param price
     *            The price object
     * @return The domain object
     */
    public static Money getTax(Optional<PriceRO> price)
    {
        return getTax(price.orElse(null));
    }

    /**
     * @param price
     *            The price object
     * @return The domain object
     */
    public static Money getTax(PriceRO price)
    {
        // The tax is an Optional, so it is checked for null before isPresent is called; both cases
        // give NOT_AVAILABLE.
        if ((price == null) || (price.getTax() == null) || (!price.getTax().isPresent()))
        {
            return Money.NOT_AVAILABLE;
        }
        else
        {
            Optional<MoneyRO> money = price.getTax();
            // get() cannot fail here because presence was checked above.
            return new Money(money.get().getCurrency(), money.get().getValue());
        }
    }

}
