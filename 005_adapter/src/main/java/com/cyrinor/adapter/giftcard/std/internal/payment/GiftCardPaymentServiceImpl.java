/*
 * Implements gift card payment. getApplicability decides whether the method may be offered for a
 * payable, and getCapability returns this same object for the validate, authorize, limited-tender
 * and refund capabilities. authorize, refund and determineTenderBalance resolve the card the same
 * way: they read the stored payment instrument info, turn it into a GiftCardInformation through
 * the property engine, then look the card up by number, PIN and a domain taken from the current
 * application. Authorization checks the balance, runs an immediate capture and on success books a
 * negative card transaction; refund books a positive one. The injected collaborators must be set
 * before any of these methods is called.
 */
package com.cyrinor.adapter.giftcard.std.internal.payment;

import com.cyrinor.adapter.giftcard_std.GiftCardUtils;
import com.cyrinor.adapter.giftcard_std.internal.orm.GiftCardPO;
import com.cyrinor.api.data.common.v1.Money;
import com.cyrinor.api.data.payment.v1.PaymentContext;
import com.cyrinor.api.data.payment.v1.PaymentInstrument;
import com.cyrinor.api.data.payment.v1.PaymentTransaction;
import com.cyrinor.api.service.common.v1.Incident;
import com.cyrinor.api.service.common.v1.Result;
import com.cyrinor.api.service.payment.v1.Payable;
import com.cyrinor.api.service.payment.v1.PaymentService;
import com.cyrinor.api.service.payment.v1.capability.Authorize;
import com.cyrinor.api.service.payment.v1.capability.LimitedTender;
import com.cyrinor.api.service.payment.v1.capability.PaymentCapability;
import com.cyrinor.api.service.payment.v1.capability.Refund;
import com.cyrinor.api.service.payment.v1.capability.Validate;
import com.cyrinor.api.service.payment.v1.result.ApplicabilityResult;
import com.cyrinor.api.service.payment.v1.result.AuthorizationResult;
import com.cyrinor.api.service.payment.v1.result.CaptureResult;
import com.cyrinor.api.service.payment.v1.result.RefundResult;
import com.cyrinor.beehive.bts.internal.payment.PaymentInstrumentInfoPO;
import com.cyrinor.beehive.bts.internal.payment.PaymentInstrumentInfoPOFactory;
import com.cyrinor.beehive.bts.internal.payment.PaymentInstrumentInfoPOKey;
import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.CurrentApplicationProvider;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.util.UUIDGenerator;
import com.cyrinor.beehive.foundation.quantity.CurrencyException;
import com.cyrinor.beehive.foundation.quantity.MoneyCalculator;
import com.cyrinor.component.service.capi.service.ServiceConfigurationBO;
import com.cyrinor.platform.property.capi.PropertyEngine;
import com.cyrinor.platform.property.capi.model.PropertyGroupDescriptor;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import javax.inject.Inject;

/**
 * Gift card implementation of {@link PaymentService} with support for {@link Validate}, {@link Authorize},
 * {@link LimitedTender} and {@link Refund} capabilities. 
 */
public class GiftCardPaymentServiceImpl implements PaymentService, Validate, Authorize, LimitedTender, Refund
{
    private static final String SERVICE_ID = "ISH_GIFT_CARD";

    /**
     * Restriction code added by getApplicability when any item in the payable is a gift card
     * product.
     */
    private static final String APPLICABILITY_RESTRICTION_CONTAINS_GIFTCARDS = "ContainsGiftCards";

    /**
     * Errors/field errors, referring incidents
     */
    public static final String ERROR_NO_PAYMENT_INSTRUMENT = "NoPaymentInstrument";

    /**
     * Used both when the instrument carries no card data and when no card matches the number and
     * PIN.
     */
    public static final String ERROR_NO_GIFT_CARD = "NoGiftCard";

    public static final String ERROR_GIFT_CARD_DISABLED = "GiftCardDisabled";

    public static final String ERROR_AUTHORIZE_INVALID_AMOUNT = "InvalidAmount";

    public static final String ERROR_AUTHORIZE_GIFT_CARD_BALANCE_AMOUNT_EXCEEDED = "GiftCardBalanceAmountExceeded";

    /**
     * Reported when the card balance is zero or below; this is checked before the requested amount
     * is looked at.
     */
    public static final String ERROR_AUTHORIZE_GIFT_CARD_FULLY_REDEEMED = "GiftCardFullyRedeemed";

    public static final String ERROR_AUTHORIZE_WRONG_CURRENCY = "WrongCurrency";

    /**
     * Wraps the capture's own errors when the internal capture step does not report Success.
     */
    public static final String ERROR_AUTHORIZE_AUTOCAPTURE_FAILED = "AutoCaptureFailed";

    @Inject
    private PropertyEngine propertyEngine;

    @Inject
    private UUIDGenerator uuidGenerator;

    @Inject
    private CurrentApplicationProvider applicationProvider;

    @Inject
    private GiftCardUtils giftCardUtils;

    /**
     * Loads the stored payment instrument info whose property values hold the card number and PIN.
     */
    @Inject
    private PaymentInstrumentInfoPOFactory piiFactory;

    @SuppressWarnings("unused")
    private ServiceConfigurationBO serviceConfigurationBO;

    /**
     * The constructor for the gift card payment service.
     * @param serviceConfigurationBO 
     */
    public GiftCardPaymentServiceImpl(ServiceConfigurationBO serviceConfigurationBO)
    {
        this.serviceConfigurationBO = serviceConfigurationBO;
    }

    @Override
    public String getID()
    {
        return SERVICE_ID;
    }

    @Override
    public Collection<Class<?>> getPaymentParameterDescriptors(PaymentContext paymentContext)
    {
        // Tells callers which property group the payment form collects: only GiftCardInformation,
        // as an unmodifiable one-element collection.
        return Collections.unmodifiableCollection(Arrays.asList(getPaymentParameterDescriptor()));
    }

    private Class<?> getPaymentParameterDescriptor()
    {
        return GiftCardInformation.class;
    }
    
    private PropertyGroupDescriptor getPaymentParameterDefinitions()
    {
        // Descriptor of the GiftCardInformation group, used by getGiftCardInformation to read the
        // property values of stored instrument info.
        return propertyEngine.getPropertyGroupDescriptor(getPaymentParameterDescriptor());
    }

    /**
     * {@inheritDoc}
     * The gift card adapter is applicable if:
     * <ul>
     * <li> the payable object has a positive value such as order grand total
     * <li> the payable object has at least one bucket
     * </ul>
     * It is restricted if the payable object contains at least one gift card.
     */
    @Override
    public Result<ApplicabilityResult> getApplicability(Payable payable)
    {
        ApplicabilityResult applicability = new ApplicabilityResult();
        Result<ApplicabilityResult> result = new Result<>(applicability);
        // The state starts as Applicable and can only be downgraded: first to NotApplicable,
        // otherwise to Restricted. The gift card check runs only while the state is still
        // Applicable.
        result.setState("Applicable");

        Money totalAmount = payable.getTotals().getGrandTotalGross();
        // Needs a strictly positive gross grand total and at least one bucket. A null total, a
        // null value, 0.00 or a negative total all give NotApplicable.
        if (totalAmount == null || totalAmount.getValue() == null || totalAmount.getValue().signum() != 1
                || payable.getBuckets().isEmpty())
        {
            result.setState("NotApplicable");
        }

        // check on gift cards
        if ("Applicable".equals(result.getState()))
        {
            // One gift card product in any item of any bucket is enough to restrict paying with a
            // gift card.
            boolean containsGiftCard = payable.getBuckets().stream().
                            anyMatch(b -> b.getItems().stream().anyMatch(i -> i.getItemProduct().isGiftCard()));

            if (containsGiftCard)
            {
                applicability.addRestriction(APPLICABILITY_RESTRICTION_CONTAINS_GIFTCARDS);
                result.setState("Restricted");
            }           
        }

        return result;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends PaymentCapability> T getCapability(Class<T> capability)
    {
        boolean supported = false;
        // Each supported interface is tested in turn. A requested type that one of them is
        // assignable to, meaning the interface itself or a type it extends, gets this object; any
        // other type gets null.
        if (capability.isAssignableFrom(Validate.class))
        {
            supported = true;
        }
        else if (capability.isAssignableFrom(Authorize.class))
        {
            supported = true;
        }
        else if (capability.isAssignableFrom(LimitedTender.class))
        {
            supported = true;
        }
        else if (capability.isAssignableFrom(Refund.class))
        {
            supported = true;
        }
        if (supported)
        {
            // This class implements every supported capability, so the service returns itself.
            return (T)this;
        }
        return null;
    }

    @Override
    public Result<AuthorizationResult> authorize(PaymentContext context, Payable order, Money authorizationAmount)
    {
        PaymentInstrument paymentInstrument = context.getPaymentInstrument();
        PaymentTransaction paymentTransaction = context.getPaymentTransaction();
        AuthorizationResult authorizationResult = new AuthorizationResult();
        Result<AuthorizationResult> result = new Result<>(authorizationResult);

        // With no instrument the result only carries an error, and no card lookup happens.
        if (paymentInstrument == null)
        {
            result.addError(ERROR_NO_PAYMENT_INSTRUMENT, "No PaymentInstrument object given in PaymentContext!");
            Logger.error(this,
                            "No PaymentInstrument object given in PaymentContext! Check Payment transaction {} "
                                            + paymentTransaction.getId());
        }
        else
        {
            // Missing instrument info and info without a card number both give null here, and the
            // method returns at once with NoGiftCard.
            GiftCardInformation giftCardInformation = getGiftCardInformation(paymentInstrument);
            if (giftCardInformation == null)
            {
                result.addError(ERROR_NO_GIFT_CARD, "No Gift Card data given!");
                return result;
            }
            // The lookup uses the card number, the PIN and the domain chosen by getDomainID; a
            // null result is reported as NoGiftCard.
            GiftCardPO giftCard = giftCardUtils.getGiftCardPO(giftCardInformation.getGiftCardNumber(),
                            giftCardInformation.getGiftCardPIN(), getDomainID());
            if (giftCard == null)
            {
                result.addError(ERROR_NO_GIFT_CARD, "Gift Card with given Card Number and PIN doesn't exist!");
            }
            else if (!giftCard.isEnabled())
            {
                result.addError(ERROR_GIFT_CARD_DISABLED, "Gift Card with given Card Number and PIN is disabled!");
            }
            else
            {
                // A fresh UUID is set as the transaction ID before the amount checks, so the
                // result carries it even when a later check fails.
                authorizationResult.setTransactionID(uuidGenerator.createUUIDString());
                com.cyrinor.beehive.foundation.quantity.Money currentGiftCardAmount = giftCardUtils.getCurrentAmount(giftCard);

                MoneyCalculator mc = MoneyCalculator.createHighPrecisionCalculator();
                try
                {
                    // Converts the API amount into the foundation Money type so the calculator can
                    // compare it with the card balance. A CurrencyException raised anywhere in
                    // this block is reported as WrongCurrency.
                    com.cyrinor.beehive.foundation.quantity.Money giftCardTransactionAmount = new com.cyrinor.beehive.foundation.quantity.Money(
                                    authorizationAmount.getCurrency(), authorizationAmount.getValue());
                    com.cyrinor.beehive.foundation.quantity.Money zeroMoney = com.cyrinor.beehive.foundation.quantity.Money
                                    .getZeroMoney(currentGiftCardAmount.getCurrencyMnemonic());

                    // Checks run in order: balance at or below zero, then a negative requested
                    // amount, then an amount above the balance. With a balance of 20.00, a request
                    // of 25.00 fails as exceeded, while 20.00 passes and so does 0.00, because
                    // only amounts below zero are invalid.
                    if (mc.isZero(currentGiftCardAmount) || mc.isGreaterThan(zeroMoney, currentGiftCardAmount))
                    {
                        result.addError(ERROR_AUTHORIZE_GIFT_CARD_FULLY_REDEEMED,
                                        "The gift card is already fully redeemed.");
                    }
                    else if (mc.isGreaterThan(zeroMoney, giftCardTransactionAmount))
                    {
                        result.addError(ERROR_AUTHORIZE_INVALID_AMOUNT, "Payment transaction amount is invalid!");
                    }
                    else if (mc.isGreaterThan(giftCardTransactionAmount, currentGiftCardAmount))
                    {
                        result.addError(ERROR_AUTHORIZE_GIFT_CARD_BALANCE_AMOUNT_EXCEEDED,
                                        "Payment transaction amount is greater than current gift card balance amount!");
                    }
                    else
                    {
                        // Capture runs straight away because this service captures on
                        // authorization. The card is charged only when the capture state is
                        // Success.
                        Result<CaptureResult> captureResult = capture(context, authorizationAmount);
                        if ("Success".equals(captureResult.getState()))
                        {
                            result.setState("Success");
                            authorizationResult.setTransactionAmount(authorizationAmount);
                            // The card transaction is booked with the negated amount: authorizing
                            // 15.00 records -15.00 against the card. The transaction is linked to
                            // the order's document number and to the payment transaction ID.
                            com.cyrinor.beehive.foundation.quantity.Money negatedAmount = new com.cyrinor.beehive.foundation.quantity.Money(
                                            giftCardTransactionAmount.getCurrencyMnemonic(),
                                            giftCardTransactionAmount.getValue().negate());
                            giftCardUtils.createGiftCardTransaction(giftCard, negatedAmount, giftCardUtils.getCurrentUser(),
                                            new Date(), order.getHeader().getDocumentInfo().getDocumentNo(),
                                            paymentTransaction.getId());
                        }
                        else
                        {
                            // Capture errors are collected into a map from reason code to message
                            // inside one AutoCaptureFailed incident. When two errors share a
                            // reason code, only the last message is kept.
                            Map<String, String> captureErrors = new HashMap<>();
                            for (Incident error : captureResult.getErrors())
                            {
                                captureErrors.put(error.getReasonCode(), error.getMessage());
                            }
                            result.addError(new Incident(ERROR_AUTHORIZE_AUTOCAPTURE_FAILED,
                                            "Automatic capture failed", captureErrors));
                        }
                    }
                }
                catch (CurrencyException e)
                {
                    // The message names the transaction ID and the card UUID, but not the card
                    // number or the PIN.
                    result.addError(ERROR_AUTHORIZE_WRONG_CURRENCY,
                                    "Unable to process the authorization because the payment is for different currency."
                                                    + "Check transaction No: " + paymentTransaction.getId() + " For card: "
                                                    + giftCard.getUUID());
                }
            }
        }
        return result;
    }

    @Override
    public Result<RefundResult> refund(PaymentContext context, Payable payable, Money refundAmount, String refundReason)
    {
        PaymentInstrument paymentInstrument = context.getPaymentInstrument();
        PaymentTransaction paymentTransaction = context.getPaymentTransaction();
        RefundResult refundResult = new RefundResult();
        Result<RefundResult> result = new Result<>(refundResult);

        // Refund validates the instrument and the card exactly as authorize does, with the same
        // error codes.
        if (paymentInstrument == null)
        {
            result.addError(ERROR_NO_PAYMENT_INSTRUMENT, "No PaymentInstrument object given in PaymentContext!");
            Logger.error(this,
                            "No PaymentInstrument object given in PaymentContext! Check Payment transaction {} "
                                            + paymentTransaction.getId());
        }
        else
        {
            GiftCardInformation giftCardInformation = getGiftCardInformation(paymentInstrument);
            if (giftCardInformation == null)
            {
                result.addError(ERROR_NO_GIFT_CARD, "No Gift Card data given!");
                return result;
            }
            GiftCardPO giftCard = giftCardUtils.getGiftCardPO(giftCardInformation.getGiftCardNumber(),
                            giftCardInformation.getGiftCardPIN(), getDomainID());
            if (giftCard == null)
            {
                result.addError(ERROR_NO_GIFT_CARD, "Gift Card with given Card Number and PIN doesn't exist!");
            }
            else if (!giftCard.isEnabled())
            {

                result.addError(ERROR_GIFT_CARD_DISABLED, "Gift Card with given Card Number and PIN is disabled!");
            }
            else
            {
                // write a transaction to the gift card with the refund amount

                refundResult.setTransactionID(paymentTransaction.getServiceTransactionId());
                // The refund reuses the payment transaction's service transaction ID instead of
                // creating a new UUID, and reports the full requested amount.
                refundResult.setTransactionAmount(refundAmount);

                // Unlike authorize, the amount is booked as given, positive, and no balance or
                // amount check runs first; refunding 10.00 adds a +10.00 transaction to the card.
                com.cyrinor.beehive.foundation.quantity.Money ishAmount = new com.cyrinor.beehive.foundation.quantity.Money(
                                refundAmount.getCurrency(), refundAmount.getValue());

                giftCardUtils.createGiftCardTransaction(giftCard, ishAmount, giftCardUtils.getCurrentUser(), new Date(),
                                payable.getHeader().getDocumentInfo().getDocumentNo(), paymentTransaction.getId());
                // Success is set only after the card transaction has been written.
                result.setState("Success");
            }
        }
        return result;
    }
    
    /**
     * Cards are looked up in the domain related to the current application under the name
     * GiftCardBORepository. Without that relation the method logs a warning and falls back to the
     * application's own domain.
     */
    private String getDomainID()
    {
        final Application application = applicationProvider.get();
        final Domain relatedDomain = application.getRelatedDomain("GiftCardBORepository");
        if (relatedDomain != null)
        {
            return relatedDomain.getDomainID();
        }
        else
        {
            Logger.warn(this, "No domain relation with name 'GiftCardBORepository' to applcation '{}' found! Using fallback.",
                application.getUUID());
            return application.getDomainID();
        }
    }

    @Override
    public boolean isCapturingAuthorization()
    {
        // Returning true matches authorize, which always runs capture itself before charging the
        // card.
        return true;
    }
    
    private GiftCardInformation getGiftCardInformation(PaymentInstrument paymentInstrument)
    {
        // Instrument info is keyed by the payment instrument's ID, and its stored property values
        // are read as a GiftCardInformation.
        PaymentInstrumentInfoPO objectByPrimaryKey = piiFactory.getObjectByPrimaryKey(new PaymentInstrumentInfoPOKey(paymentInstrument.getId()));
        if(objectByPrimaryKey != null)
        {
            GiftCardInformation giftCardInformation = (GiftCardInformation)propertyEngine.getConfiguration(objectByPrimaryKey, getPaymentParameterDefinitions());
            // Info without a card number is treated as absent, so callers see null in both cases.
            if (giftCardInformation != null && giftCardInformation.getGiftCardNumber() != null)
            {
                return giftCardInformation;
            }
        }

        return null;
    }

    private Result<CaptureResult> capture(PaymentContext context, Money amount)
    {
        // No external call is made: capture always reports Success with the given amount and the
        // payment transaction's ID.
        CaptureResult captureResult = new CaptureResult();
        captureResult.setTransactionAmount(amount);
        captureResult.setTransactionID(context.getPaymentTransaction().getId());
        
        Result<CaptureResult> result = new Result<CaptureResult>(captureResult);
        result.setState("Success");
        
        return result;
    }

    @Override
    public Money determineTenderBalance(PaymentInstrument paymentInstrument)
    {
        // Unlike authorize and refund, a null instrument throws NullPointerException here instead
        // of producing an error result.
        Objects.requireNonNull(paymentInstrument);
        GiftCardInformation giftCardInformation = getGiftCardInformation(paymentInstrument);

        if (giftCardInformation != null)
        {
            GiftCardPO giftCard = giftCardUtils.getGiftCardPO(giftCardInformation.getGiftCardNumber(),
                            giftCardInformation.getGiftCardPIN(), getDomainID());
            if (giftCard != null)
            {
                com.cyrinor.beehive.foundation.quantity.Money currentGiftCardAmount = giftCardUtils.getCurrentAmount(giftCard);
                if (currentGiftCardAmount != null)
                {
                    // Wraps the balance in an API Money view whose value and currency are read
                    // from the card amount fetched in this call.
                    return new Money()
                    {

                        @Override
                        public BigDecimal getValue()
                        {
                            return currentGiftCardAmount.getValue();
                        }

                        @Override
                        public String getCurrency()
                        {
                            return currentGiftCardAmount.getCurrencyMnemonic();
                        }
                    };
                }
            }
        }

        // Null means there was no card data, no matching card, or no current amount for the card.
        return null;
    }
}
