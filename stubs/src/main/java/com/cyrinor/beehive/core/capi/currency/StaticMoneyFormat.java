// Stand-in for the host's money format of a locale: the amount with the currency's digits, e.g. "1,234.50"
// (style 1: without the currency).
package com.cyrinor.beehive.core.capi.currency;

import com.cyrinor.beehive.foundation.quantity.Money;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.Locale;

public class StaticMoneyFormat
{
    private final Locale locale;

    public StaticMoneyFormat(Locale locale)
    {
        this.locale = locale;
    }

    public String format(Money money)
    {
        int digits = java.util.Currency.getInstance(money.getCurrencyMnemonic()).getDefaultFractionDigits();
        NumberFormat format = NumberFormat.getNumberInstance(locale);
        format.setMinimumFractionDigits(digits);
        format.setMaximumFractionDigits(digits);
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(money.getValue());
    }
}
