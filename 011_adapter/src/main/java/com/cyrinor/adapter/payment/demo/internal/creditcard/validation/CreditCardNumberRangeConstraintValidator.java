/*
 * A class-level constraint on a PropertyGroupValue. It checks that the card number property falls
 * in the numeric range of the chosen card type. initialize must run first, since it supplies the
 * two property names that isValid looks up in the group.
 */
package com.cyrinor.adapter.payment.demo.internal.creditcard.validation;

import com.cyrinor.adapter.payment.demo.internal.creditcard.CreditCardType;
import com.cyrinor.platform.property.capi.PropertyGroupValue;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

public class CreditCardNumberRangeConstraintValidator
                implements
                ConstraintValidator<CreditCardNumberRangeConstraint, PropertyGroupValue>
{
    private String numberField;
    private String typeField;

    @Override
    public void initialize(CreditCardNumberRangeConstraint constraintAnnotation)
    {
        // The annotation's number and type elements name the properties holding the card number
        // and the CreditCardType.
        numberField = constraintAnnotation.number();
        typeField = constraintAnnotation.type();
    }

    @Override
    public boolean isValid(PropertyGroupValue value, ConstraintValidatorContext context)
    {
        String numberString = (String) value.getProperty(numberField);
        CreditCardType type = (CreditCardType) value.getProperty(typeField);

        // A missing number or type is treated as valid, leaving presence checks to other
        // constraints.
        if ( numberString == null || type == null)
        {
           return true;
        }
        
        if (null == numberString || numberString.length() == 0)
           return false;

        long number;
        try
        {
           // A non-digit string, or one too large for a long (over 19 digits), throws here and
           // fails. A leading minus sign parses but then falls outside every range.
           number = Long.parseLong(numberString);
        }
        catch (NumberFormatException e)
        {
           return false;
        }

        // The lower bound is exclusive and both bounds are 16 digits. For example,
        // 4000000000000000 fails and 4000000000000001 passes.
        if (type == CreditCardType.vsa)
        {
            if (number <= 4000000000000000L || number > 4999999999999999L)
                return false;
        }
        else
        if (type == CreditCardType.amx)
        {
            // Amex numbers are 15 digits in two windows (34… and 37…). A number is rejected only
            // when it lies outside both.
            if ( ((number <= 340000000000000L) || (number > 349999999999999L))
                 && ((number <= 370000000000000L) || (number > 379999999999999L)))
                return false;
        }
        else
        if (type == CreditCardType.dcv)
        {
            if (number <= 6011000000000000L || number > 6011999999999999L)
                return false;
        }
        else
        if (type == CreditCardType.mas)
        {
            if (number <= 5100000000000000L || number > 5599999999999999L)
                return false;
        }

        // Any other card type gets no range check and passes.
        return true;
    }
}
