// Stand-in for the host's money value: currency mnemonic and decimal value; NOT_AVAILABLE has neither.
package com.cyrinor.beehive.foundation.quantity;

import java.math.BigDecimal;
import java.util.Objects;

public class Money implements Comparable<Money>
{
    public static final Money NOT_AVAILABLE = new Money(null, null);

    private final String currencyMnemonic;
    private final BigDecimal value;

    public Money(String currencyMnemonic, BigDecimal value)
    {
        this.currencyMnemonic = currencyMnemonic;
        this.value = value;
    }

    public static Money getZeroMoney(String currencyMnemonic)
    {
        return new Money(currencyMnemonic, BigDecimal.ZERO);
    }

    public String getCurrencyMnemonic()
    {
        return currencyMnemonic;
    }

    public BigDecimal getValue()
    {
        return value;
    }

    public boolean isAvailable()
    {
        return value != null && currencyMnemonic != null;
    }

    public boolean isZero()
    {
        return isAvailable() && value.signum() == 0;
    }

    void checkCurrency(Money other)
    {
        if (!isAvailable() || other == null || !other.isAvailable()
                        || !currencyMnemonic.equals(other.currencyMnemonic))
        {
            throw new CurrencyException("Currency mismatch: " + this + " / " + other);
        }
    }

    public Money add(Money other)
    {
        checkCurrency(other);
        return new Money(currencyMnemonic, value.add(other.value));
    }

    public Money subtract(Money other)
    {
        checkCurrency(other);
        return new Money(currencyMnemonic, value.subtract(other.value));
    }

    public Money multiply(BigDecimal factor)
    {
        return isAvailable() ? new Money(currencyMnemonic, value.multiply(factor)) : this;
    }

    public Money negate()
    {
        return isAvailable() ? new Money(currencyMnemonic, value.negate()) : this;
    }

    public Money getNegated()
    {
        return negate();
    }

    @Override
    public int compareTo(Money other)
    {
        checkCurrency(other);
        return value.compareTo(other.value);
    }

    @Override
    public boolean equals(Object o)
    {
        if (!(o instanceof Money)) return false;
        Money other = (Money)o;
        return Objects.equals(currencyMnemonic, other.currencyMnemonic)
                        && (value == null ? other.value == null : other.value != null && value.compareTo(other.value) == 0);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(currencyMnemonic, value == null ? null : value.stripTrailingZeros());
    }

    @Override
    public String toString()
    {
        return isAvailable() ? currencyMnemonic + " " + value.toPlainString() : "N/A";
    }
}
