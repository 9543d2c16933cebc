/*
 * Declares the credit card fields collected as payment parameters. Annotations check presence, a
 * length of 13 to 16 for the number, its Luhn checksum and the expiry date, and a class-level
 * check covers the number range. The number is marked secret and shows 4 clear characters. The
 * credit card service returns this type as its only parameter descriptor.
 */
package com.cyrinor.adapter.payment.demo.internal.creditcard;

import com.cyrinor.adapter.payment.demo.internal.creditcard.validation.CreditCardExpiryDateConstraint;
import com.cyrinor.adapter.payment.demo.internal.creditcard.validation.CreditCardNumberRangeConstraint;
import com.cyrinor.component.payment.internal.validation.AccountIdentifier;
import com.cyrinor.component.payment.internal.validation.LengthConstraint;
import com.cyrinor.component.payment.internal.validation.LengthRangeConstraint;
import com.cyrinor.component.payment.internal.validation.LuhnChecksum;
import com.cyrinor.platform.property.capi.annotation.PropertyGroup;
import com.cyrinor.platform.property.capi.annotation.Secret;

import javax.validation.constraints.NotNull;

/**
 * The range constraint sits on the interface itself, so it validates the whole instance rather
 * than a single getter.
 */
@PropertyGroup
@CreditCardNumberRangeConstraint(message = "{shopping_cart.payment.creditCardNumberRange.invalid.error}")
public interface CreditCardInformation
{

    /**
     * simple validation of a credit card number with 13 to 16 digits
     */
    @NotNull(message = "{shopping_cart.payment.creditCardNumber.missing.error}")
    @LengthRangeConstraint(min = 13, max = 16, message = "{shopping_cart.payment.creditCardNumber.length.error}")
    @LuhnChecksum(message = "{shopping_cart.payment.creditCardNumber.invalid.error}")
    @AccountIdentifier
    @Secret(displayType = Secret.DisplayType.GARBLED_LEFT, clearTextLength = 4)
    String getCreditCardNumber();

    @NotNull(message = "{shopping_cart.payment.creditCardType.missing.error}")
    CreditCardType getCreditCardType();

    /**
     * The value must be exactly 5 characters long; a 4 or 6 character value fails with the length
     * message.
     */
    @NotNull(message = "{shopping_cart.payment.creditCardExpiryDate.missing.error}")
    @LengthConstraint(length = 5, message = "{shopping_cart.payment.creditCardExpiryDate.length.error}")
    @CreditCardExpiryDateConstraint(message = "{shopping_cart.payment.creditCardExpiryDate.invalid.error}")
    String getCreditCardExpiryDate();
}
