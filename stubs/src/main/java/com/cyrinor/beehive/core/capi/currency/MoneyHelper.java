// Stand-in for the host's money rounding helper: precision from the currency's digits or given.
package com.cyrinor.beehive.core.capi.currency;

import com.cyrinor.beehive.foundation.quantity.Money;
import java.math.BigDecimal;
import java.math.RoundingMode;

public final class MoneyHelper
{
    private MoneyHelper()
    {
    }

    static int digits(Money money, int precision, boolean currencyBasedPrecision)
    {
        if (!currencyBasedPrecision)
        {
            return precision;
        }
        try
        {
            return java.util.Currency.getInstance(money.getCurrencyMnemonic()).getDefaultFractionDigits();
        }
        catch(IllegalArgumentException e)
        {
            return 2;
        }
    }

    public static Money round(Money money, int precision, boolean currencyBasedPrecision, RoundingMode mode)
    {
        if (!money.isAvailable())
        {
            return money;
        }
        return new Money(money.getCurrencyMnemonic(),
                        money.getValue().setScale(digits(money, precision, currencyBasedPrecision), mode));
    }

    public static Money divide(Money money, BigDecimal divisor, int precision, boolean currencyBasedPrecision,
                    RoundingMode mode)
    {
        if (!money.isAvailable())
        {
            return money;
        }
        return new Money(money.getCurrencyMnemonic(),
                        money.getValue().divide(divisor, digits(money, precision, currencyBasedPrecision), mode));
    }
}
