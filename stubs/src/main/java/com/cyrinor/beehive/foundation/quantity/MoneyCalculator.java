// Stand-in for the host's money calculator; the high-precision one adds no rounding of its own.
package com.cyrinor.beehive.foundation.quantity;

public class MoneyCalculator
{
    private MoneyCalculator()
    {
    }

    public static MoneyCalculator createHighPrecisionCalculator()
    {
        return new MoneyCalculator();
    }

    public Money add(Money a, Money b)
    {
        return a.add(b);
    }

    public Money subtract(Money a, Money b)
    {
        return a.subtract(b);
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
}
