package com.cyrinor.adapter.payment.demo.internal.creditcard.validation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 * Applies to the card data type. The validator reads the card number and card type from a
 * PropertyGroupValue, using the property names given by number() and type().
 */
@Constraint(validatedBy = CreditCardNumberRangeConstraintValidator.class)
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface CreditCardNumberRangeConstraint
{
    String message() default "{shopping_cart.payment.creditCardNumberRange.invalid.error}";

    Class<?>[] groups() default {};

    Class<? extends Payload>[] payload() default {};

    String number() default "creditCardNumber";

    String type() default "creditCardType";
}
