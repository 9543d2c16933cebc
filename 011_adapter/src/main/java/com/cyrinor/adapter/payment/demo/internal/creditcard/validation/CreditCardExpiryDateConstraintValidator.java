/*
 * Accepts an expiry string in MM/yy form only if it names a month from the current month up to ten
 * years ahead. isValid parses the text and then checks the range. A null value passes, and text
 * that does not parse fails.
 */
package com.cyrinor.adapter.payment.demo.internal.creditcard.validation;

import java.time.DateTimeException;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

/**
 * Validates that the expiration date (month, year) entered is in the given range.
 */
public class CreditCardExpiryDateConstraintValidator
                implements
                ConstraintValidator<com.cyrinor.adapter.payment.demo.internal.creditcard.validation.CreditCardExpiryDateConstraint, String>
{
    private final DateTimeFormatter dateTimeFormatter;

    public CreditCardExpiryDateConstraintValidator()
    {
        // "yy" reads a two-digit year against base year 2000, so "07/29" parses as month 7 of
        // 2029.
        dateTimeFormatter = DateTimeFormatter.ofPattern("MM/yy");
    }

    @Override
    public void initialize(CreditCardExpiryDateConstraint constraintAnnotation)
    {

    }

    @Override
    public boolean isValid(String value, ConstraintValidatorContext context)
    {
        if (value == null)
        {
            return true;
        }

        try
        {
            // YearMonth.from needs both month and year. Text off the pattern, such as "13/29" or
            // "7/29", throws DateTimeException and yields false below.
            YearMonth expiryDate = YearMonth.from(dateTimeFormatter.parse(value));
            return this.verifyDate(expiryDate);
        }
        catch (DateTimeException e)
        {
            return false;
        }
    }

    /** Only allow dates from the current month up to ten years ahead **/
    private boolean verifyDate(YearMonth dateToReview)
    {
        // Both bounds are inclusive: the current month and the same month ten years later pass,
        // while the month before or after them fails.
        YearMonth minDate = YearMonth.now();
        YearMonth maxDate = YearMonth.now().plusYears(10);

       if(dateToReview.isBefore(minDate) || dateToReview.isAfter(maxDate))
       {
           return false;
       }

       return true;
    }
}
