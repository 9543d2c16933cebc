/*
 * Declares a Bean Validation constraint that is kept at runtime on methods.
 * CreditCardExpiryDateConstraintValidator decides whether the value is valid.
 */
package com.cyrinor.adapter.payment.demo.internal.creditcard.validation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 * Applies to the getter of an expiry date in the format "MM/yy".
 */
@Constraint(validatedBy = CreditCardExpiryDateConstraintValidator.class)
@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface CreditCardExpiryDateConstraint
{
    // The braces make this a message key for Bean Validation interpolation, not literal text, and
    // the test's expired-card case expects exactly this key.
    String message() default "{shopping_cart.payment.creditCardExpiryDate.invalid.error}";

    Class<?>[] groups() default {};

    Class<? extends Payload>[] payload() default {};
}
