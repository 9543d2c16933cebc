// Stand-in for the host's payment helpers: the card number check digit (Luhn) and the expiry date check.
package com.cyrinor.beehive.bts.capi.payment;

import java.time.YearMonth;

public final class PaymentUtils
{
    private PaymentUtils()
    {
    }

    /** Whether the digits pass the Luhn check (null, empty or a non-digit: false). */
    public static boolean verifyCreditCardCheckSum(String number)
    {
        if (number == null || number.isEmpty() || !number.chars().allMatch(Character::isDigit))
        {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < number.length(); i++)
        {
            int digit = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1)
            {
                digit = digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
            }
            sum += digit;
        }
        return sum % 10 == 0;
    }

    /** Whether a card expiring at the end of that month (1-12) of that (four-digit) year is still valid. */
    public static boolean verifyExpiryMonthYear(int month, int year)
    {
        return month >= 1 && month <= 12 && !YearMonth.of(year, month).isBefore(YearMonth.now());
    }
}
