// Stand-in for the host's money calculator; the high-precision one adds no rounding of its own.
package com.cyrinor.beehive.foundation.quantity;

public class MoneyCalculator
{
    /** Decimal places results are rounded to (half up); negative: none. */
    private int precision = -1;

    private MoneyCalculator()
    {
    }

    public static MoneyCalculator createHighPrecisionCalculator()
    {
        return new MoneyCalculator();
    }

    public Money add(Money a, Money b)
    {
        return rounded(a.add(b));
    }

    public Money subtract(Money a, Money b)
    {
        return rounded(a.subtract(b));
    }

    /** Currency mismatch throws CurrencyException. */
    public boolean isGreaterThan(Money a, Money b)
    {
        return a.compareTo(b) > 0;
    }

    public boolean isZero(Money a)
    {
        return a.isZero();
    }

    /** Currency mismatch throws CurrencyException. */
    public boolean isLessThan(Money a, Money b)
    {
        return a.compareTo(b) < 0;
    }

    public void setPrecision(int precision)
    {
        this.precision = precision;
    }

    private Money rounded(Money m)
    {
        return precision < 0 || m.getValue() == null ? m
                        : new Money(m.getCurrencyMnemonic(), m.getValue().setScale(precision, java.math.RoundingMode.HALF_UP));
    }
}
