// Stand-in for the host's check digit (Luhn) constraint of a card number property (null passes).
package com.cyrinor.component.payment.internal.validation;

import com.cyrinor.beehive.bts.capi.payment.PaymentUtils;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import javax.validation.Constraint;
import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;
import javax.validation.Payload;

@Constraint(validatedBy = LuhnChecksum.Validator.class)
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface LuhnChecksum
{
    String message() default "{payment.creditCardNumber.invalid.error}";

    Class<?>[] groups() default {};

    Class<? extends Payload>[] payload() default {};

    class Validator implements ConstraintValidator<LuhnChecksum, Object>
    {
        @Override
        public boolean isValid(Object value, ConstraintValidatorContext context)
        {
            return value == null || PaymentUtils.verifyCreditCardCheckSum(value.toString());
        }
    }
}
