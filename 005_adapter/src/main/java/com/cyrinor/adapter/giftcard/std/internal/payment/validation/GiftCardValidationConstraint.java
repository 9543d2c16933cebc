/*
 * Declares a Bean Validation constraint for types or methods, checked at runtime by
 * GiftCardValidationConstraintValidator. The validator reads the card number and PIN from the
 * properties named by number() and pin(), then reports one of the four message keys, depending on
 * whether the number is empty, unknown, disabled or without positive balance.
 */
package com.cyrinor.adapter.giftcard.std.internal.payment.validation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

@Constraint(validatedBy = GiftCardValidationConstraintValidator.class)
@Target({ElementType.METHOD, ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface GiftCardValidationConstraint
{
	String message()	default "";

    Class<?>[] groups() default {};

    Class<? extends Payload>[] payload() default {};

    String messageNotFound() default "{giftcard.verification.error}";
    String messageDisabled() default "{giftcard.verification.error.disabled}";
    String messageBalanceExceeded() default "{giftcard.verification.error.balanceExceeded}";
    String messageEmptyKey() default "{shopping_cart.payment.giftCardNumber.missing.error}";
    
    // Name of the property holding the card number; when that property is null, messageEmptyKey is
    // reported.
    String number() default "giftCardNumber";

    String pin() default "giftCardPIN";
    
}
