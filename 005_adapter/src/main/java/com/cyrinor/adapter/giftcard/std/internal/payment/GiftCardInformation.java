package com.cyrinor.adapter.giftcard.std.internal.payment;

import com.cyrinor.adapter.giftcard.std.internal.payment.validation.GiftCardValidationConstraint;
import com.cyrinor.component.payment.internal.validation.AccountIdentifier;
import com.cyrinor.component.payment.internal.validation.LengthRangeConstraint;
import com.cyrinor.platform.property.capi.annotation.PropertyGroup;
import com.cyrinor.platform.property.capi.annotation.Secret;

/**
 * EntityPropertyGroup for a Gift Card input.
 */
@PropertyGroup
@GiftCardValidationConstraint
public interface GiftCardInformation
{
    /**
     * Returns the Gift Card number.
     * 
     * @return the Gift Card number.
     */
    @AccountIdentifier
    @LengthRangeConstraint(max = 11, message = "{shopping_cart.payment.giftCardNumber.length.error}")
    @Secret(displayType = Secret.DisplayType.GARBLED_LEFT, clearTextLength = 4)
    String getGiftCardNumber();
    
    /**
     * Returns the PIN code. This attribute is a secret field.
     * 
     * @return the PIN.
     */
    @Secret
    @LengthRangeConstraint(max = 4, message = "{shopping_cart.payment.giftCardPIN.length.error}")
    String getGiftCardPIN();
}
