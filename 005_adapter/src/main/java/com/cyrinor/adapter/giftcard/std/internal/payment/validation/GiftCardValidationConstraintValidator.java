package com.cyrinor.adapter.giftcard.std.internal.payment.validation;

import com.google.inject.Inject;
import com.cyrinor.adapter.giftcard_std.GiftCardUtils;
import com.cyrinor.adapter.giftcard_std.internal.orm.GiftCardPO;
import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.CurrentApplicationProvider;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.platform.property.capi.PropertyGroupValue;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

/**
 * Gift card number and/or pin validation.
 * 
 */
// tag::constraint[]
public class GiftCardValidationConstraintValidator implements ConstraintValidator<GiftCardValidationConstraint, PropertyGroupValue>
{
    /**
     * Both fields are filled by NamingMgr.injectMembers in initialize, so they stay null until
     * initialize has run.
     */
    @Inject
    private CurrentApplicationProvider applicationProvider;

    @Inject
    private GiftCardUtils giftCardUtils;

    private String numberField;
    private String pinField;

    private String messageNotFoundKey;
    private String messageDisabledKey;
    private String messageBalanceExceededKey;
    private String messageEmptyKey;
    
    @Override
    public void initialize(GiftCardValidationConstraint constraintAnnotation)
    {
        this.numberField = constraintAnnotation.number();
        this.pinField = constraintAnnotation.pin();

        this.messageNotFoundKey = constraintAnnotation.messageNotFound();
        this.messageDisabledKey = constraintAnnotation.messageDisabled();
        this.messageBalanceExceededKey = constraintAnnotation.messageBalanceExceeded();
        this.messageEmptyKey = constraintAnnotation.messageEmptyKey();
        
        // inject fields using the key/process based application context
        NamingMgr.injectMembers(this);
    }

    /**
     * Adds exactly one violation per failure. The checks run in this order: missing number, card
     * not found, card disabled, balance not positive. An empty number string counts as given and
     * goes on to the lookup.
     */
    @Override
    public boolean isValid(PropertyGroupValue value, ConstraintValidatorContext context)
    {
        String giftCardNumber = (String) value.getProperty(this.numberField);
        String giftCardPin = (String) value.getProperty(this.pinField);
        boolean valid = true;

        // Without this, the default message(), which is empty by default, would be reported next
        // to the specific template added below.
        context.disableDefaultConstraintViolation();

        if (null != giftCardNumber) // TODO check if there is some regex to check
        {
        	// A null or empty PIN looks up a digital card; any other PIN looks up a physical card
        	// with that number/PIN pair.
        	GiftCardPO giftCard = this.giftCardUtils.getGiftCardPO(giftCardNumber, giftCardPin, getDomainID());
            if (giftCard == null)
            {
                // error case: redirect to error message (no gift card for this key/pin could be found in the
                // application domain)
                valid = false;

                context.buildConstraintViolationWithTemplate(this.messageNotFoundKey).addConstraintViolation();
            }
            else if(!giftCard.isEnabled()) {
            	// error case: redirect to error message (the gift card is disabled)
                valid = false;
                context.buildConstraintViolationWithTemplate(this.messageDisabledKey).addConstraintViolation();
            }
            else {
            	// now check balance of the gift card
                Money currentGiftCardAmount = this.giftCardUtils.getCurrentAmount(giftCard);
                // signum() != 1 rejects both a zero balance and a negative one. getCurrentAmount
                // throws for a card without transactions, so such a card ends in an exception
                // rather than a violation.
                if(currentGiftCardAmount.getValue().signum() != 1) {
                	// error case: redirect to error message (the balance of the gift card is not positive)
                	valid = false;
                    context.buildConstraintViolationWithTemplate(this.messageBalanceExceededKey).addConstraintViolation();
                }
                
            }
        }
        else
        {
            // no gift card number is given -> display message to enter one
            valid = false;
            context.buildConstraintViolationWithTemplate(this.messageEmptyKey).addConstraintViolation();
        }
        return valid;
    }

    /**
     * Prefers the domain related to the application under 'GiftCardBORepository'. If there is
     * none, it logs a warning and uses the application's own domain.
     */
    private String getDomainID()
    {
        Application application = this.applicationProvider.get();

        Domain resultDomain = application.getRelatedDomain("GiftCardBORepository");
        if (resultDomain != null)
        {
            return resultDomain.getDomainID();
        }
        // in general this should not be the case;
        // to guarantee that the code would run in such exceptional cases as well, a default approach is given
        Logger.warn(this, "No domain relation with name 'GiftCardBORepository' to application '{}' found! Using fallback.",
                        application.getUUID());
        return application.getDomainID();
    }
}
// end::constraint[]
