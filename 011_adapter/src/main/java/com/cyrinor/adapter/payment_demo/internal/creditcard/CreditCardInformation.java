package com.cyrinor.adapter.payment_demo.internal.creditcard;

import com.cyrinor.adapter.payment.demo.internal.creditcard.CreditCardType;
import com.cyrinor.adapter.payment.demo.internal.creditcard.validation.CreditCardNumberRangeConstraint;
import com.cyrinor.component.payment.internal.validation.AccountIdentifier;
import com.cyrinor.component.payment.internal.validation.CreditCardExpiryDateConstraint;
import com.cyrinor.component.payment.internal.validation.LengthConstraint;
import com.cyrinor.component.payment.internal.validation.LengthRangeConstraint;
import com.cyrinor.component.payment.internal.validation.LuhnChecksum;
import com.cyrinor.platform.property.capi.annotation.PropertyGroup;
import com.cyrinor.platform.property.capi.annotation.Secret;

import javax.validation.constraints.NotNull;

/**
 * Payment Instrument for Credit Card based payment services.
 * 
 */
@CreditCardExpiryDateConstraint(message = "{shopping_cart.payment.creditCardExpiryDate.invalid.error}")
@CreditCardNumberRangeConstraint(message = "{shopping_cart.payment.creditCardNumberRange.invalid.error}")
@PropertyGroup
public interface CreditCardInformation
{
    /**
     * Credit card number that the cardholder needs to identify themselves to the merchant
     */
    @NotNull(message = "{shopping_cart.payment.creditCardNumber.missing.error}")
    @LengthRangeConstraint(min = 13, max = 16, message = "{shopping_cart.payment.creditCardNumber.length.error}")
    @LuhnChecksum(message = "{shopping_cart.payment.creditCardNumber.invalid.error}")
    @AccountIdentifier
    @Secret(displayType = Secret.DisplayType.GARBLED_LEFT, clearTextLength = 4)
    public String getCreditCardNumber();

    /**
     * Credit card type
     */
    @NotNull(message = "{shopping_cart.payment.creditCardType.missing.error}")
    public CreditCardType getCreditCardType();

    /**
     * Credit card expiry month in format "MM"
     */
    @NotNull(message = "{shopping_cart.payment.creditCardExpiryMonth.missing.error}")
    @LengthConstraint(length = 2, message = "{shopping_cart.payment.creditCardExpiryMonth.length.error}")
    public String getCreditCardExpiryMonth();

    /**
     * Credit card expiry year in format "YY" or "YYYY"
     */
    @NotNull(message = "{shopping_cart.payment.creditCardExpiryYear.missing.error}")
    @LengthConstraint(length =
    { 2, 4 }, message = "{shopping_cart.payment.creditCardExpiryYear.length.error}")
    public String getCreditCardExpiryYear();

}
