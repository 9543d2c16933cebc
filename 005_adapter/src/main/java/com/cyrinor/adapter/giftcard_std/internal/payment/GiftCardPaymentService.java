package com.cyrinor.adapter.giftcard_std.internal.payment;

import com.google.common.base.Preconditions;
import com.cyrinor.adapter.giftcard.std.internal.payment.GiftCardInformation;
import com.cyrinor.adapter.giftcard_std.GiftCardUtils;
import com.cyrinor.adapter.giftcard_std.internal.orm.GiftCardPO;
import com.cyrinor.adapter.giftcard_std.internal.orm.GiftCardPOFactory;
import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.bts.capi.orderprocess.basket.Basket;
import com.cyrinor.beehive.bts.capi.payment.AbstractPaymentService;
import com.cyrinor.beehive.bts.capi.payment.PIIDataVerificationResult;
import com.cyrinor.beehive.bts.capi.payment.PaymentAuthorizationResult;
import com.cyrinor.beehive.bts.capi.payment.PaymentCancelResult;
import com.cyrinor.beehive.bts.capi.payment.PaymentCaptureResult;
import com.cyrinor.beehive.bts.capi.payment.PaymentHistory;
import com.cyrinor.beehive.bts.capi.payment.PaymentInstrumentInfo;
import com.cyrinor.beehive.bts.capi.payment.PaymentRefundResult;
import com.cyrinor.beehive.bts.capi.payment.PaymentServiceCapabilities;
import com.cyrinor.beehive.bts.capi.payment.PaymentTransaction;
import com.cyrinor.beehive.bts.capi.payment.TenderBalanceResult;
import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.CurrentApplicationProvider;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.localization.provider.CurrentLocaleProvider;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.property.PropertyEngineMgr;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.core.capi.util.UUIDMgr;
import com.cyrinor.beehive.foundation.quantity.CurrencyException;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.MoneyCalculator;
import com.cyrinor.component.mvc.capi.product.ServiceTypeBO;
import com.cyrinor.component.payment.capi.GenericPaymentPropertyGroupHelper;
import com.cyrinor.component.product.capi.ProductBO;
import com.cyrinor.platform.property.capi.PropertyEngine;
import com.cyrinor.platform.property.capi.PropertyGroupValue;
import com.cyrinor.platform.property.capi.model.PropertyGroupDescriptor;
import com.cyrinor.platform.property.capi.validation.ConstraintViolation;
import com.cyrinor.platform.property.capi.validation.ConstraintViolationException;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Payment service implementation for handling payments via gift cards.<br/>
 * The Gift Card Payment Service relies on the Gift Card Repository as backend.
 * The repository domain is taken from the application's domain relation
 * 'GiftCardBORepository'. If no such relation exists, the payment service uses
 * the domain of the current application.
 */
@Deprecated
public class GiftCardPaymentService extends AbstractPaymentService
{

    /**
     * UUID that identifies the input field of the gift card number.
     */
    public static final String INPUT_FIELD_UUID = "GiftCardInputFieldUUID";
    /**
     * The key used for accessing the Gift Card number related
     * information object.
     */
    public static final String CARD_NUMBER = "GiftCardNumber";
    /**
     * The key used for accessing the Gift Card PIN related information object
     * for storing the PIN.
     */
    public static final String CARD_PIN = "GiftCardPIN";

    protected static final String CARD_ID = "GiftCardID";
    protected static final String CARD_AMOUNT = "Amount";
    protected static final String CARD_TRANSACTION_AMOUNT = "CapturedTransactionAmount_";

    /**
     * Type name for gift card payment instruments.
     */
    public static final String GIFT_CARD = "GiftCard";
    protected static final String CARD_TYPE = "GiftCardType";
    protected static final String CARD_TYPE_DIGITAL = "DIGITAL";
    protected static final String CARD_TYPE_PHYSICAL = "PHYSICAL";
    protected static final String CARD_TYPE_UNKNOWN = "UNKNOWN";

    /**
     * Length of the card number.
     */
    public static final int CARD_NUMBER_LENGTH = 11;
    /**
     * Length of the card pin.
     */
    public static final int CARD_PIN_LENGTH = 4;

    private static final String LOG_TRANSACTION_ID = "TransactionID";
    private static final String LOG_ERROR_MSG = "ErrorMsg";
    private static final String LOG_ERROR_CODE = "ErrorCode";
    private static final String LOG_AMOUNT = "Amount";
    private static final String LOG_AUTH_STATUS = "AuthStatus";
    private static final String LOG_Refund_STATUS = "RefundStatus";
    private static final String HISTORY_AUTHORIZE = "Authorization";
    protected static final String HISTORY_REFUND = "Refund";
    private static final String LOG_ERROR_MESSAGE = "ErrorMessage";
    private static final String LOG_REFUND_REASON = "RefundReason";
    protected static final String HISTORY_CAPTURE = "Capture";
    private static final String LOG_CAPTURE_STATUS = "CaptureStatus";
    private static final String ERROR_CODE_DISABLED = "Disabled";
    protected static final String HISTORY_CANCEL = "Cancel";
    private static final String LOG_CANCEL_STATUS = "CancelStatus";

    public static final String ID_CARD_NUMBER = "giftCardNumber";
    public static final String ID_CARD_PIN = "giftCardPIN";

    @Inject
    private NamingMgr namingMgr;

    @Inject
    private CurrentApplicationProvider applicationProvider;

    @Inject
    private GiftCardUtils giftCardUtils;

    @Inject
    private CurrentLocaleProvider localeProvider;

    @Inject
    private PropertyEngine propertyEngine;

    /**
     * Returns the unique identifier of the gift card payment service.
     */
    @Override
    public String getID()
    {
        return "BPS_GIFT_CARD";
    }

    /**
     * Returns the supported capabilities of the gift card payment service.
     *
     * @return The supported capabilities of the gift card payment service.
     */
    @Override
    public PaymentServiceCapabilities getCapabilities()
    {
        // A new capabilities object is created per call, bound to this service instance.
        return new GiftCardPaymentServiceCapabilities(this);
    }

    /**
     * Uses the input of the user to set the data required by the gift card
     * payment service in the PaymentInstrumentInfo object (pii). Sets also
     * the gift card ID and the <code>GiftCardType</code>.
     * 
     * @param pii
     *            PaymentInstrumentInfo - The payment instrument used for this
     *            transaction
     * @param pIIData
     *            the data that the user entered in the payment interface. In
     *            this
     *            case it is the {@link #CARD_NUMBER gift card number} and the
     *            {@link #CARD_PIN gift card pin}.
     * @return true if the pii is valid and the data was updated.
     */
    @Override
    public boolean updatePaymentInstrument(PaymentInstrumentInfo pii, Map<String, String> pIIData)
    {
        // Verify the data entered by the user and return if something does not
        // match the requirements
        if (!verifyPaymentInstrumentData(pii, pIIData).isValid())
        {
            return false;
        }

        String uuid = pIIData.get(INPUT_FIELD_UUID);
        // The card number sits under a key whose name is itself the value stored under
        // INPUT_FIELD_UUID. That name comes from prepareEditPII.
        String cardNumber = pIIData.get(uuid).trim();
        String cardPIN = pIIData.get(CARD_PIN).trim();

        try
        {
            // write gift card number and PIN to payment parameters
            PropertyGroupValue pgValue = mapPropertyGroupValues(cardNumber, cardPIN);
            // Number and PIN are written to the PII before the card is looked up. A failing
            // precondition below then leaves them stored without CARD_ID or CARD_TYPE.
            getPropertyEngine().setConfigurationAtOwner(pii, pgValue);
        }
        catch (ConstraintViolationException cve)
        {
            Logger.debug(this, "Updating the PII failed due to violated constraints", cve);
            // we failed because the update of the pIIData did not pass the constraints
            return false;
        }

        // Setting related information
        String giftCardType = CARD_TYPE_UNKNOWN;
        // Set ID and additional data to PII in case of success.
        GiftCardPO giftCard = getGiftCardUtils().getGiftCardPO(cardNumber, cardPIN, getDomainID());
        // Without a matching card, CARD_ID is not written and the type becomes UNKNOWN.
        if (giftCard != null)
        {
            pii.putString(CARD_ID, giftCard.getUUID());

            // get digital type according to the assigned product
            Preconditions.checkNotNull(giftCard.getProductRef());
            ProductBO productBO = getGiftCardUtils().getProductBOByProductRef(giftCard.getProductRef());
            Preconditions.checkNotNull(productBO, "ProductBO cannot be resolved for Product {SKU: " +
                                                  giftCard.getProductRef().getProductSKU() + ", Domain: " +
                                                  giftCard.getProductRef().getDomainName() + "}");
            ServiceTypeBO serviceTypeBO = productBO.getServiceTypeBO();
            Preconditions.checkNotNull(serviceTypeBO, "ServiceTypeBO cannot be resolved for Product {SKU: " +
                                                      giftCard.getProductRef().getProductSKU() + ", Domain: " +
                                                      giftCard.getProductRef().getDomainName() + "}");
            if (serviceTypeBO.isDigitalGiftCard())
            {
                giftCardType = CARD_TYPE_DIGITAL;
            }
            // This is checked after the digital flag, so a service type that reports both yields
            // PHYSICAL.
            if (serviceTypeBO.isPhysicalGiftCard())
            {
                giftCardType = CARD_TYPE_PHYSICAL;
            }
        }
        pii.putString(CARD_TYPE, giftCardType);

        return true;
    }

    /**
     * Map card number and pin to payment parameter propertygroupvalue
     * {@link #getPaymentParameterDescriptor}
     * 
     * @param cardNumber
     *            card number
     * @param pin
     *            card pin
     * @return property group value
     */
    private PropertyGroupValue mapPropertyGroupValues(String cardNumber, String pin)
    {
        PropertyGroupDescriptor pgd = getPaymentParameterDefinitions();
        PropertyGroupValue pgValue = GenericPaymentPropertyGroupHelper.getPropertyGroupValue(pgd);

        // throws an ConstraintViolationException if something is wrong
        pgValue.setProperty(ID_CARD_NUMBER, mapEmptyToNull(cardNumber));
        pgValue.setProperty(ID_CARD_PIN, mapEmptyToNull(pin));
        return pgValue;
    }

    /**
     * Prepares the template parameters for editing the payment instrument
     * during checkout.
     *
     * @param currentPaymentInstrument
     *            Existing PII that should be edited.
     *
     * @param currentSite
     *            the current site of the request.
     *
     * @param pipelineName
     *            The name of the pipeline this payment instrument will be send
     *            to.
     *
     * @return The template parameters; the checkout mini template is not
     *         included.
     */
    @Override
    public Map<String, Object> prepareEditCheckout(PaymentInstrumentInfo currentPaymentInstrument, Domain currentSite,
                    String pipelineName)
    {
        Map<String, Object> parametersForTemplate = new HashMap<>();
        // The flag is passed to the template as the string "false", not as a Boolean.
        parametersForTemplate.put("Display_CheckoutIncludeMiniTemplate", "false");
        return parametersForTemplate;
    }

    /**
     * Verifies the given data for the provided PaymentInstrument of this gift
     * card payment service. The data must contain a key which is the value of
     * {@link #INPUT_FIELD_UUID field}; its value is the card number. Card number
     * and PIN are validated against the payment parameter definitions, and the
     * gift card must exist and be enabled.
     *
     * @param pii
     *            the PaymentInstrumentInfo to be edited. If already exist a
     *            PII.
     * @param pIIData
     *            A collection of PII data used in the corresponding method.
     * @return The verification result.
     */
    @Override
    public PIIDataVerificationResult verifyPaymentInstrumentData(PaymentInstrumentInfo pii, Map<String, String> pIIData)
    {
        Preconditions.checkNotNull(pIIData, "pIIData cannot be null!");
        PIIDataVerificationResult result = new PIIDataVerificationResult(this, pIIData);
        NamingMgr.injectMembers(result);

        String uuid = pIIData.get(INPUT_FIELD_UUID);
        // A missing or empty INPUT_FIELD_UUID throws IllegalArgumentException instead of being
        // reported as an error in the result.
        Preconditions.checkArgument(null != uuid && !uuid.isEmpty(), "Field '" + INPUT_FIELD_UUID + "' missing.");

        // collect all information and create new payment parameters for validation
        String cardNumber = pIIData.get(uuid);
        String cardPIN = pIIData.get(CARD_PIN);
        PropertyGroupValue pgValues = mapPropertyGroupValues(cardNumber, cardPIN);

        PropertyGroupDescriptor pgd = getPaymentParameterDefinitions();
        List<ConstraintViolation> validationResult = pgd.getValidator().validate(pgValues);
        result.addValidationErrors(validationResult);
        for(ConstraintViolation violation : validationResult)
        {
            String field = "";
            if (violation.getPath().getProperty() == null)
            {
                // A violation without a property path applies to the whole group, so its error is
                // keyed by the group ID.
                field = violation.getValidatedObject().getGroup().getID();
            }
            else
            {
                // derive error field from violation path
                String id = violation.getPath().getProperty().getID();
                // Property IDs of the parameter descriptor map to the field keys used for error
                // display. A new property needs a case here; otherwise an error is logged and the
                // field keeps its initial value.
                switch(id)
                {
                    case ID_CARD_NUMBER:
                        field = CARD_NUMBER;
                        break;
                    case ID_CARD_PIN:
                        field = CARD_PIN;
                        break;
                    default:
                        Logger.error(this, "Violation contains unknow property with id '{}'", id);
                        break;
                }
            }
            // set error
            result.setError(field, violation.getMessage(localeProvider.getCurrentLocale().getJavaLocale()));
        }

        GiftCardPO po = null;

        // Returns an object providing the gift card detail data for the given
        // card number and PIN for the current domain
        if (cardNumber != null)
        {
            String requestDomainID = getDomainID();
            po = getGiftCardUtils().getGiftCardPO(cardNumber, cardPIN, requestDomainID);
        }

        // In any case the PII remains invalid if the gift card po could not
        // be determined (most probably because the provided card number is
        // invalid)
        if (po == null)
        {
            result.setMissingError(GIFT_CARD);
        }

        // additionally check if card is enabled
        if (po != null && !po.isEnabled())
        {
            // This is reached only for an existing card, so a result never carries both the
            // missing and the disabled error for GIFT_CARD.
            result.setError(GIFT_CARD, ERROR_CODE_DISABLED);
        }

        return result;
    }

    /**
     * Assigns the UUID of the input field for the gift card number.
     *
     * @param pii
     *            the PaymentInstrumentInfo to be edited.
     *
     * @param currentSite
     *            the current site of the request.
     *
     * @param pipelineName
     *            The name of the pipeline this payment instrument will be send
     *            to.
     *
     * @return Map containing the required UUID for the PII.
     */
    @Override
    public Map<String, Object> prepareEditPII(PaymentInstrumentInfo pii, Domain currentSite, String pipelineName)
    {
        // A new UUID is made on every call. verifyPaymentInstrumentData and
        // updatePaymentInstrument read the card number from pIIData under the key equal to this
        // value.
        return createInputFieldUUID(INPUT_FIELD_UUID);
    }

    /**
     * Assigns the UUID of the input field for the gift card number.
     *
     * @param basket
     *            the basket the payment instrument is assigned to.
     *
     * @param user
     *            The payment instrument owner.
     *
     * @param currentSite
     *            the current site of the request.
     *
     * @param pipelineName
     *            The name of the pipeline this payment instrument will be send
     *            to.
     *
     * @return Map containing the required UUID for the PII.
     */
    @Override
    public Map<String, Object> prepareEditPII(Basket basket, User user, Domain currentSite, String pipelineName)
    {
        return createInputFieldUUID(INPUT_FIELD_UUID);
    }

    /**
     * Helper method for creating a UUID for the field named inputFieldUUID.
     *
     * @param inputFieldUUID
     *            the key for the Map with the created UUID.
     *
     * @return Map with entry pointer to generated UUID.
     */
    private Map<String, Object> createInputFieldUUID(String inputFieldUUID)
    {
        UUIDMgr uuidMgr = UUIDMgr.getInstance();
        String uuid = uuidMgr.createUUIDString();

        Map<String, Object> parametersForTemplate = new HashMap<>();
        parametersForTemplate.put(inputFieldUUID, uuid);

        return parametersForTemplate;
    }

    /**
     * Defines if a PaymentTransaction can be authorized. The check is based on
     * the status of the transaction. The only valid status for a transaction to
     * be authorized is UNAUTHORIZED.
     *
     * @param pt
     *            PaymentTransaction - The payment transaction for which we want
     *            to know if it can
     *            be authorized.
     * @return true if the transaction is in UNAUTHORIZED state, false otherwise
     */
    @Override
    public boolean transactionCanBeAuthorized(PaymentTransaction pt)
    {
        // Status 0 is UNAUTHORIZED, as named in the javadoc. The codes 0, 1 and 3 used by these
        // checks must match the values set in processAuthorize and processCapture.
        return pt.getStatus() == 0;
    }

    /**
     * Defines if a PaymentTransaction has already been authorized.
     * The check is based on the status of the transaction.
     *
     * @param pt
     *            PaymentTransaction - The payment transaction.
     *
     * @return true if the transaction is in AUTHORIZED state, false
     *         otherwise
     */
    public boolean transactionHasBeenAuthorized(PaymentTransaction pt)
    {
        // Within this class status 1 is set only in processAuthorize, and processCapture replaces
        // it right away.
        return pt.getStatus() == 1;
    }

    /**
     * Defines if a PaymentTransaction can be captured.
     *
     * The check is based on the status of the transaction.
     *
     * @param pt
     *            PaymentTransaction - The payment transaction for which we want
     *            to know if it can
     *            be captured.
     * @return true if the transaction is in AUTHORIZED state, false
     *         otherwise
     */
    @Override
    public boolean transactionCanBeCaptured(PaymentTransaction pt)
    {
        return pt.getStatus() == 1;
    }

    /**
     * Defines if a PaymentTransaction can be refunded.
     * The check is based on the status of the transaction.
     *
     * @param pt
     *            PaymentTransaction - The payment transaction for which we want
     *            to know if it can be refunded.
     * @return true if the transaction is in CAPTURED state, false otherwise
     */
    @Override
    public boolean transactionCanBeRefunded(PaymentTransaction pt)
    {
        return pt.getStatus() == 3;
    }

    /**
     *  Process an authorization for this GiftCardPaymentService. Checks the amount
     *  represented by <code>pt</code> against the current balance of the gift card.
     *  On success the transaction is captured right away and the amount is
     *  debited from the gift card.
     *
     *  @param pt PaymentTransaction - The transaction that holds all the information about
     *                                 the <code>Amount</code> (use
     *                                 {@link PaymentTransaction#getAmount()}).
     *
     *  @param authData additional authorization data (not used)
     *  @return An Cyrinor {@link PaymentAuthorizationResult} containing the status data
     *          for this transaction:
     *          <ul>
     *            <li><code>AuthStatus</code> set to 0 for a success.
     *            </li>
     *            <li>if the gift card could not be used or its balance is too low,
     *                then <code>AuthStatus</code> is set to -1.
     *            </li>
     *          </ul>
     */
    @Override
    public PaymentAuthorizationResult processAuthorize(PaymentTransaction pt,
                                                       Map<String, String> authData)
    {
        PaymentAuthorizationResult authResult = new PaymentAuthorizationResult();
        PaymentInstrumentInfo pii = pt.getPaymentInstrumentInfo();
        // The early failures set only LOG_ERROR_MSG as additional data. The transaction ID is
        // always added before the history call, which requires it.
        if (pii == null)
        {
            // set an authStatus error
            authResult.setAuthStatus(-1);
            // Add an errorCode to PaymentAuthorizationResult object
            authResult.setAdditionalData(
                                         LOG_ERROR_MSG,
                                         "No PaymentInstrumentInfo object assigned to "
                                                         +
                                                         "PaymentTransaction object!");
            authResult.setAdditionalData(LOG_TRANSACTION_ID, pt.getUUID());
            // add authorization data to the history of payment transactions
            logAuthorizationHistory(authResult, pt);
            Logger.error(this,
                         "No PaymentInstrumentInfo object assigned to PaymentTransaction object! " +
                                         "Check Payment transaction {} " + pt.getUUID());
            return authResult;
        }

        GiftCardInformation giftCardInfo = getGiftCardInformation(pii);
        // get gift card po
        GiftCardUtils giftCardUtils = getGiftCardUtils();
        GiftCardPO giftCardPO = giftCardUtils.getGiftCardPO(giftCardInfo.getGiftCardNumber(),
                                                            giftCardInfo.getGiftCardPIN(), getDomainID());
        // return with error if no gift card po is found
        if (giftCardPO == null)
        {
            authResult.setAuthStatus(-1);
            authResult.setAdditionalData(
                                         LOG_ERROR_MSG,
                                         "Gift Card with given Card Number and PIN doesn't exist!");
            authResult.setAdditionalData(LOG_TRANSACTION_ID, pt.getUUID());
            // add authorization data to the history of payment transactions
            logAuthorizationHistory(authResult, pt);
            return authResult;
        }

        // return with error if gift card po is disabled
        if (!giftCardPO.isEnabled())
        {
            authResult.setAuthStatus(-1);
            authResult.setAdditionalData(
                                         LOG_ERROR_MSG,
                                         "Gift Card with given Card Number and PIN is disabled!");
            authResult.setAdditionalData(LOG_TRANSACTION_ID, pt.getUUID());
            // add authorization data to the history of payment transactions
            logAuthorizationHistory(authResult, pt);
            return authResult;
        }

        // gift card amount check
        Money currentGiftCardAmount = giftCardUtils.getCurrentAmount(giftCardPO);
        MoneyCalculator mc = MoneyCalculator.createHighPrecisionCalculator();
        // The transaction ID is generated and stored on the transaction before the balance check.
        // An authorization rejected for low balance still carries a service transaction ID in its
        // result and history.
        String transactionID = UUIDMgr.getInstance().createUUIDString();
        authResult.setAdditionalData(LOG_TRANSACTION_ID, transactionID);
        pt.setServiceTransactionID(transactionID);

        try
        {
            // return with error if payment exceeds available amount on gift card
            if (mc.isGreaterThan(pt.getAmount(), currentGiftCardAmount))
            {
                authResult.setAuthStatus(-1);
                authResult.setAdditionalData(
                                             LOG_ERROR_MSG,
                                             "Payment transaction amount is greater than current gift card balance amount!");
            }
            else
            {
                // the amount debited from the gift card equals the amount
                // represented by this payment transaction
                Money amount = pt.getAmount();

                authResult.setAuthStatus(0);
                pt.setStatus(1);
                // processCapture runs inside the authorization. A successful authorize therefore
                // leaves the transaction at status 3, the CAPTURED value checked by
                // transactionCanBeRefunded, not at 1. Afterwards transactionCanBeCaptured and
                // transactionCanBeCancelled both return false, and only a refund applies. The
                // capture itself does not change the card balance; the debit is the negative gift
                // card transaction written below.
                processCapture(pt);
                // Store reference of cleared amount for authorize ID at gift card
                String paymentId = "AuthorizeTransaction" + transactionID;
                // Keyed by "AuthorizeTransaction" plus the ID generated above, so each
                // authorization keeps its own entry on the card.
                giftCardPO.putMoney(paymentId, amount);

                // The card ledger records the debit with a negated value. Paying 20.00 USD writes
                // a gift card transaction of -20.00 USD, while refund and cancel write the
                // positive amount.
                Money giftCardTransactionAmount = new Money(amount.getCurrencyMnemonic(), amount.getValue().negate());
                // update transaction history
                getGiftCardUtils().createGiftCardTransaction(giftCardPO, giftCardTransactionAmount,
                                                             getGiftCardUtils().getCurrentUser(), new Date(),
                                                             pt.getOrder().getDocumentNo(), pt.getUUID());
            }

        }
        catch (CurrencyException e)
        {
            // A CurrencyException from the block above is rethrown unchecked. It leaves the method
            // before logAuthorizationHistory, so no authorization history entry is written for it.
            throw new RuntimeException("Unable to process the authorization because the payment is for " +
                                       "different currency.Check transaction No: " + pt.getUUID() + " For card: " +
                                       giftCardPO.getUUID(), e);
        }

        // add authorization data to the history of payment transactions
        logAuthorizationHistory(authResult, pt);
        return authResult;
    }

    /**
     * Processes a capture request. The capture result will always be
     * successful.
     *
     * @param pt
     *            PaymentTransaction - the payment transaction whose capture is
     *            required
     * @return The successful payment capture result
     */
    @Override
    public PaymentCaptureResult processCapture(PaymentTransaction pt)
    {
        Preconditions.checkNotNull(pt);

        PaymentCaptureResult captureResult = new PaymentCaptureResult();
        captureResult.setPaymentService(pt.getPaymentService());
        captureResult.setCaptureStatus(0);
        // The captured amount is always the full transaction amount; no partial capture is done.
        pt.setStatus(3);
        pt.setAmountCaptured(pt.getAmount());
        // set transaction id
        captureResult.setAdditionalData(
                                        LOG_TRANSACTION_ID,
                                        pt.getServiceTransactionID());

        // add capture data to the history of payment transactions
        logCaptureHistory(captureResult, pt);
        return captureResult;
    }

    /**
     * This helper method adds capture and related data to the history of the
     * payment transaction.
     *
     * @param captureResult
     *            a PaymentCaptureResult
     *
     * @param pt
     *            the PaymentTransaction for which history should be added
     */
    private void logCaptureHistory(PaymentCaptureResult captureResult, PaymentTransaction pt)
    {

        // The transaction ID entry below calls toString() on the value processCapture copied from
        // getServiceTransactionID(). The service transaction ID must therefore be set before a
        // capture; processAuthorize sets it before calling processCapture.
        PaymentHistory ph = pt.addToPaymentHistory(HISTORY_CAPTURE);

        // set capture status and error code
        ph.putString(LOG_CAPTURE_STATUS, Integer.toString(captureResult.getCaptureStatus()));
        ph.putString(LOG_ERROR_CODE, Integer.toString(captureResult.getErrorCode()));
        // set transaction ID
        ph.putString(LOG_TRANSACTION_ID,
                     captureResult.getAdditionalData(LOG_TRANSACTION_ID).toString());
        // set amount
        ph.putString(LOG_AMOUNT, pt.getAmount().toString());
        // if we did not succeed we may want to know the reason
        if (0 != captureResult.getCaptureStatus())
        {
            ph.putString(LOG_ERROR_MSG,
                         (String) captureResult.getAdditionalData(
                                                      LOG_ERROR_MSG));
        }
        Logger.debug(this, "Capture={}/{}", captureResult.getCaptureStatus(), captureResult.getErrorCode());
    }

    /**
     * Processes a refund request. The refund amount is credited back to the
     * gift card by a gift card transaction.
     *
     * @param pt
     *            PaymentTransaction - The payment transaction whose refund is
     *            required.
     * @param refundAmount
     *            money object that needs to be refunded.
     * @param documentNo
     *            DocumentNo of transaction
     * @param reasonForRefund
     *            The reason for refund
     * 
     * @return The PaymentRefundResult of the refund operation:
     *         <ul>
     *           <li><code>RefundStatus</code> = 0 for a successful refund, -1 otherwise
     *           </li>
     *           <li><code>RefundAmount</code> = <code>refundAmount</code>.toString() for a successful refund
     *           </li>
     *          </ul>
     */
    @Override
    public PaymentRefundResult processRefund(PaymentTransaction pt,
                                             Money refundAmount,
                                             String documentNo,
                                             String reasonForRefund)
    {

        MoneyCalculator mc = MoneyCalculator.createHighPrecisionCalculator();
        Preconditions.checkNotNull(pt, "Payment transaction cannot be null.");
        Preconditions.checkNotNull(refundAmount, "Refund amount cannot be null");
        Preconditions.checkNotNull(documentNo, "DocumentNo of transaction cannot be null.");
        Preconditions.checkNotNull(reasonForRefund, "The reason for refund cannot be null.");

        try
        {
            // The check is strict, so zero is rejected as well as negative amounts. The resulting
            // IllegalArgumentException is not caught by the surrounding catch; it reaches the
            // caller before any history is written.
            Preconditions.checkArgument(mc.isGreaterThan(refundAmount,
                                                         Money.getZeroMoney(refundAmount.getCurrencyMnemonic())),
                                        "Refund amount cannot be negative");
        }
        catch (CurrencyException e)
        {
            Logger.debug(this, "There is a problem with refund amount", "");
        }
        PaymentRefundResult prr = new PaymentRefundResult();

        try
        {
            // A refund of exactly the captured amount passes. With 30.00 captured, a refund of
            // 30.00 succeeds and 30.01 yields RefundStatus -1.
            if (mc.isGreaterThan(refundAmount, pt.getAmountCaptured()))
            {
                prr.setRefundStatus(-1);
                prr.setAdditionalData(
                                      LOG_ERROR_MSG,
                                      "The refund amount is greater than the captured amount!");
            }
            else
            {
                prr.setPaymentService(pt.getPaymentService());

                // determine the PII for this transaction
                PaymentInstrumentInfo pii = pt.getPaymentInstrumentInfo();
                if (pii == null)    // this should not happen ...
                {
                    Logger.error(this,
                                 "No PaymentInstrumentInfo object assigned to " +
                                                 "PaymentTransaction object! Check Payment transaction {} " + pt.getUUID());
                    prr.setRefundStatus(-1);
                    prr.setAdditionalData(LOG_ERROR_MSG,
                                          "The payment instrument could not be found!");
                }
                else
                {
                    // determine the gift card number and pin
                    GiftCardInformation giftCardInfo = getGiftCardInformation(pii);

                    // get po facade for corresponding gift card
                    GiftCardUtils giftCardUtils = getGiftCardUtils();
                    GiftCardPO giftCardPO = giftCardUtils.getGiftCardPO(giftCardInfo.getGiftCardNumber(),
                                                                        giftCardInfo.getGiftCardPIN(), getDomainID());
                    // The refund is credited as a positive card transaction, the reverse of the
                    // negative debit written in processAuthorize. Status, amount and transaction
                    // status are set only after that write returns. An IllegalArgumentException
                    // from it leaves them unset and gives RefundStatus -1 instead.
                    try
                    {
                        // keep the refund reason for the history
                        prr.setAdditionalData(LOG_REFUND_REASON, reasonForRefund);
                        //Create transaction
                        giftCardUtils.createGiftCardTransaction(giftCardPO, refundAmount,
                                                                giftCardUtils.getCurrentUser(), new Date(), pt.getOrder()
                                                                                                              .getDocumentNo(),
                                                                pt.getUUID());
                        prr.setRefundStatus(0);
                        prr.setRefundAmount(refundAmount.toString());
                        pt.setStatus(8);
                    }

                    catch (IllegalArgumentException e)
                    {
                        Logger.error(this, "{}. Check Payment transaction {}. ", e.getMessage(), pt.getUUID());
                        prr.setRefundStatus(-1);
                    }
                }
            }
        }
        catch (CurrencyException e)
        {
            Logger.debug(this, "There is a problem with refund amount", "");
            prr.setRefundStatus(-1);
            prr.setAdditionalData(LOG_ERROR_MSG, "The refund currency does not match the captured amount currency!");
        }
        // add refund data to the history of the payment transaction
        logRefundHistory(prr, pt);
        return prr;
    }

    /**
     * Determines the actual balance for the given payment instrument. This is
     * the amount that is still available on the corresponding gift card in the
     * gift card backend.
     *
     * @param pii
     *            PaymentInstrumentInfo - the PII referring to a payment
     *            instrument (here a Gift Card)
     * @return The TenderBalanceResult of this call. This object is either filled with the
     *         information about the gift card balance - for a successful call - or with an
     *         error status.
     */
    @Override
    public TenderBalanceResult determineTenderBalance(PaymentInstrumentInfo pii)
    {
        // Check if the pii is not null.
        Preconditions.checkNotNull(pii, "PII cannot be null!");

        GiftCardInformation giftCardInfo = getGiftCardInformation(pii);

        // get po facade for corresponding gift card
        String domainID = getDomainID();
        GiftCardPO giftCardPO = getGiftCardUtils().getGiftCardPO(giftCardInfo.getGiftCardNumber(),
                                                                 giftCardInfo.getGiftCardPIN(), domainID);

        TenderBalanceResult result = new TenderBalanceResult();
        // we need a gift card po
        if (giftCardPO == null)
        {
            // Reached when no card matches the PII's number and PIN in the repository domain. The
            // balance is then left unset and the status is -1.
            Logger.error(this, "No PaymentInstrumentInfo object assigned to " +
                               "PaymentTransaction object! Check Payment transaction {} " + pii.getUUID());
            result.setStatus(-1);
        }
        else
        {
            // return the balance of the gift card po
            result.setStatus(0);
            result.setTenderBalance(getGiftCardUtils().getCurrentAmount(giftCardPO));
        }
        return result;
    }

    /**
     * Returns the domain ID of the gift card repository domain that is related
     * to the current application, or the application's domain ID as fallback.
     * 
     * @return domain ID
     */
    private String getDomainID()
    {
        // determine related domain of application (can be local or remote)
        Application application = applicationProvider.get();
        // The relation name must match the domain relation set on the application. Without it,
        // every call logs a warning and uses the application's own domain for lookups, balances
        // and card transactions.
        Domain relatedDomain = application.getRelatedDomain("GiftCardBORepository");
        if (relatedDomain != null)
        {
            return relatedDomain.getDomainID();
        }

        Logger.warn(this,
                    "No domain relation with name 'GiftCardBORepository' to application '{}' found! Using fallback.",
                    application.getUUID());
        // fallback to the current domain for now
        return application.getDomainID();
    }

    /**
     * This helper method adds Authorization and related data to the payment
     * transaction.
     *
     * @param authorizationResult
     *            the PaymentAuthorizationResult resulting from an authorization
     *
     * @param pt
     *            the PaymentTransaction for which we want to monitor the
     *            authorization
     */
    private void logAuthorizationHistory(PaymentAuthorizationResult authorizationResult, PaymentTransaction pt)
    {

        PaymentHistory ph = pt.addToPaymentHistory(HISTORY_AUTHORIZE);

        // set authorization status and error code
        ph.putString(LOG_AUTH_STATUS, Integer.toString(authorizationResult.getAuthStatus()));
        ph.putString(LOG_ERROR_CODE, Integer.toString(authorizationResult.getErrorCode()));
        // set transaction id
        ph.putString(LOG_TRANSACTION_ID, authorizationResult.getAdditionalData(LOG_TRANSACTION_ID).toString());
        // set amount
        ph.putString(LOG_AMOUNT, pt.getAmount().toString());
        // add error message if we did not succeed
        if (0 != authorizationResult.getAuthStatus())
        {
            ph.putString(LOG_ERROR_MSG,
                         (String) authorizationResult.getAdditionalData(
                                                      LOG_ERROR_MSG));
        }
        Logger.debug(this, "Authorize={}/{}", authorizationResult.getAuthStatus(), authorizationResult.getErrorCode());
    }

    /**
     * This helper method adds Refund and related data to the payment
     * transaction.
     *
     * @param refundResult
     *            the PaymentRefundResult resulting from a refund
     *
     * @param pt
     *            the PaymentTransaction for which we want to monitor the
     *            refund
     */
    private void logRefundHistory(PaymentRefundResult refundResult, PaymentTransaction pt)
    {
        PaymentHistory ph = pt.addToPaymentHistory(HISTORY_REFUND);

        // set refund status, amount and reason
        ph.putString(LOG_Refund_STATUS, Integer.toString(refundResult.getRefundStatus()));
        ph.putString(LOG_AMOUNT, refundResult.getRefundAmount());
        ph.putString(LOG_REFUND_REASON, (String) refundResult.getAdditionalData(LOG_REFUND_REASON));

        // Error entries are written for a failed refund status or a set error code.
        if (0 != refundResult.getRefundStatus() || 0 != refundResult.getErrorCode())
        {
            ph.putString(LOG_ERROR_MSG, (String) refundResult.getAdditionalData(
                                                                                LOG_ERROR_MSG));
            ph.putString(LOG_ERROR_MESSAGE, (String) refundResult.getAdditionalData(
                                                                                    LOG_ERROR_MESSAGE));
        }
        Logger.debug(this, "Refund={}/{}/{}",
                     refundResult.getRefundStatus(), refundResult.getErrorCode(), refundResult.getCaptureStatus());
    }

    /**
     * Provides no back office history view parameters.
     *
     * @param pt
     *            PaymentTransaction - The payment transaction related to this
     *            payment instrument
     *
     * @param currentSite
     *            Domain
     *
     * @param targetPipeline
     *            String
     *
     * @return An empty map.
     */
    @Override
    public Map<String, Object> prepareBOHistoryView(PaymentTransaction pt, Domain currentSite, String targetPipeline)
    {
        // A new empty map is returned on each call, so callers may add entries.
        return new HashMap<>();
    }

    /**
     * Defines if a PaymentTransaction can be cancelled.
     * The gift card payment transaction can undergo cancellation, if the status
     * is UNAUTHORIZED or AUTHORIZED.
     *
     * @param pt
     *            PaymentTransaction - The payment transaction for which we want
     *            to know if it can
     *            be cancelled.
     *
     * @return true if the transaction is in UNAUTHORIZED or AUTHORIZED state,
     *         false
     *         otherwise
     */
    @Override
    public boolean transactionCanBeCancelled(PaymentTransaction pt)
    {
        // Authorization captures at once, so a transaction authorized by this service moves to
        // status 3 and no longer qualifies here.
        return (pt.getStatus() == 0 || pt.getStatus() == 1);
    }

    /**
     * Assuming that the <code>canBeCancelled</code> method was called before
     * and returned <code>true</code> this method credits the transaction amount
     * back to the gift card, unless the transaction is still unauthorized.
     * Marks also the state of the PaymentTransaction as CANCELLED.
     *
     * @param pt
     *            PaymentTransaction - The payment transaction whose cancellation
     *            is required
     *
     * @return A successful PaymentCancelResult if the
     *         <code>canBeCancelled</code> method was called before.
     *         Cancellation considers only the current transaction.
     */
    @Override
    public PaymentCancelResult processCancelPayment(PaymentTransaction pt)
    {

        PaymentCancelResult cancelResult = new PaymentCancelResult();
        cancelResult.setPaymentService(pt.getPaymentService());

        // determine the PII for this transaction
        PaymentInstrumentInfo pii = pt.getPaymentInstrumentInfo();
        if (pii == null)
        {
            Logger.error(this, "No PaymentInstrumentInfo object assigned to " +
                               "PaymentTransaction object! Check Payment transaction {} " + pt.getUUID());
            cancelResult.setCancelStatus(-1);
        }
        else
        {
            // Unless the transaction is still unauthorized, this credits the full transaction amount
            // back as a positive card transaction, for example 20.00 for a 20.00 payment, before the
            // status changes. An IllegalArgumentException from that write leaves the transaction
            // status untouched and returns CancelStatus -1.
            try
            {
                // determine the gift card number and pin
                GiftCardInformation giftCardInfo = getGiftCardInformation(pii);

                // get po facade for corresponding gift card
                GiftCardUtils giftCardUtils = getGiftCardUtils();
                GiftCardPO giftCardPO = giftCardUtils.getGiftCardPO(giftCardInfo.getGiftCardNumber(),
                                                                    giftCardInfo.getGiftCardPIN(), getDomainID());
                //Create transaction

                if (!transactionCanBeAuthorized(pt))
                {
                    giftCardUtils.createGiftCardTransaction(giftCardPO, pt.getAmount(),
                                                            giftCardUtils.getCurrentUser(), new Date(), pt.getOrder()
                                                                                                          .getDocumentNo(),
                                                            pt.getUUID());
                }
                cancelResult.setCancelStatus(0);
                // set the status to cancelled
                pt.setStatus(4);
                cancelResult.setAdditionalData(LOG_TRANSACTION_ID, pt.getUUID());

            }

            catch (IllegalArgumentException e)
            {
                Logger.error(this, "{}. Check Payment transaction {}. ", e.getMessage(), pt.getUUID());
                cancelResult.setCancelStatus(-1);
            }
        }

        // add cancel data to the history of the payment transaction
        logCancelHistory(cancelResult, pt);
        return cancelResult;
    }

    /**
     * This helper method adds Cancel and related data to the payment
     * transaction.
     *
     * @param cancelResult
     *            the PaymentCancelResult resulting from an cancellation of
     *            payment
     *
     * @param pt
     *            the PaymentTransaction for which we want to monitor the
     *            cancellation
     */
    public void logCancelHistory(PaymentCancelResult cancelResult, PaymentTransaction pt)
    {
        PaymentHistory ph = pt.addToPaymentHistory(HISTORY_CANCEL);

        // set cancel status, error code and transaction id
        ph.putString(LOG_CANCEL_STATUS, Integer.toString(cancelResult.getCancelStatus()));
        ph.putString(LOG_ERROR_CODE, Integer.toString(cancelResult.getErrorCode()));
        // This casts instead of calling toString(), so a missing transaction ID, as on the path
        // without a PII, is stored as null rather than failing.
        ph.putString(LOG_TRANSACTION_ID,
                     (String) cancelResult.getAdditionalData(LOG_TRANSACTION_ID));
        if (0 != cancelResult.getCancelStatus() ||
            0 != cancelResult.getErrorCode())
        {
            ph.putString(LOG_ERROR_MSG, (String) cancelResult.getAdditionalData(
                                                                                LOG_ERROR_MSG));
        }
        Logger.debug(this, "Chancel={}/{}", cancelResult.getCancelStatus(), cancelResult.getErrorCode());
    }

    /**
     * Query for product, Gift Card. If these are found no Gift Card Payment is
     * allowed.
     *
     * @param basket
     *            containing product line items
     * @param errorDetails
     *            error details to be displayed
     * @return true/false
     */
    @Override
    public boolean verifyBasketValidForPayment(Basket basket, Map<String, String> errorDetails)
    {

        boolean result = true;

        Iterator<ProductLineItem> pliIt = basket.createProductLineItemsIterator();

        while (pliIt.hasNext())
        {

            ProductLineItem pli = pliIt.next();
            if (containsGiftCard(pli))
            {
                errorDetails.put("ERROR_ASSIGNABLE", "NotDisplay");

                // Stops at the first gift card line item and returns without the superclass check.
                // Only baskets without gift card items reach super.
                return false;
            }
        }
        return super.verifyBasketValidForPayment(basket, errorDetails);
    }

    private boolean containsGiftCard(ProductLineItem pli)
    {
        // A product that cannot be resolved, or has no service type, counts as not a gift card and
        // does not block payment.
        ProductBO productBO = getGiftCardUtils().getProductBOByProductRef(pli.getOfferProductRef());
        if (productBO != null)
        {
            ServiceTypeBO serviceTypeBO = productBO.getServiceTypeBO();
            if (serviceTypeBO != null)
            {
                if (serviceTypeBO.isDigitalGiftCard() || serviceTypeBO.isPhysicalGiftCard())
                {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public PropertyGroupDescriptor getPaymentParameterDefinitions()
    {
        // The descriptor is resolved from GiftCardInformation on each call. mapPropertyGroupValues
        // and the validation in verifyPaymentInstrumentData use this same descriptor.
        return getPropertyEngine().getPropertyGroupDescriptor(getPaymentParameterDescriptor());
    }

    @Override
    public Class<?> getPaymentParameterDescriptor()
    {
        // getGiftCardInformation casts the stored configuration to this type, and
        // isSamePaymentInstrument compares against it.
        return GiftCardInformation.class;
    }

    private PropertyEngine getPropertyEngine()
    {
        // injected instance
        if (propertyEngine != null)
        {
            return propertyEngine;
        }
        // fallback lookup via the manager
        return NamingMgr.getManager(PropertyEngineMgr.class).getPropertyEngine();
    }

    /**
     * Determines the gift card information for the current pii.
     * 
     * @param pii
     *            PaymentInstrumentInfo - the PII referring to a payment
     *            instrument
     * @return valid gift card information for the provided pii
     */
    private GiftCardInformation getGiftCardInformation(PaymentInstrumentInfo pii)
    {
        // Get gift card number and pin from property engine
        GiftCardInformation giftCardInfo = (GiftCardInformation) getPropertyEngine()
                        .getConfiguration(pii, getPaymentParameterDefinitions());
        // Throws NullPointerException when the PII has no gift card configuration or no card
        // number. The PIN is not checked and may be null.
        Preconditions.checkNotNull(giftCardInfo, "No Gift Card information available in pii: " + pii.getUUID());
        Preconditions.checkNotNull(giftCardInfo.getGiftCardNumber(),
                                   "Card number not available in pii: " + pii.getUUID());

        return giftCardInfo;
    }

    /**
     * Returns the naming factory for creating persistent objects.
     * 
     * @return The naming factory
     */
    private GiftCardPOFactory getGiftCardPOFactory()
    {
        return (GiftCardPOFactory) getNamingMgr().lookupFactory(GiftCardPO.class);
    }

    private GiftCardUtils getGiftCardUtils()
    {
        return giftCardUtils;
    }

    private NamingMgr getNamingMgr()
    {
        // injected instance
        if (namingMgr != null)
        {
            return namingMgr;
        }
        // fallback to the singleton
        return NamingMgr.getInstance();
    }

    /**
     * @see com.cyrinor.beehive.bts.capi.payment.AbstractPaymentService#isSamePaymentInstrument(com.cyrinor.beehive.bts.capi.payment.PaymentInstrumentInfo,
     *      com.cyrinor.beehive.bts.capi.payment.PaymentInstrumentInfo)
     */
    @Override
    public boolean isSamePaymentInstrument(PaymentInstrumentInfo pii1, PaymentInstrumentInfo pii2)
    {
        // compare only payment group values

        Class<?> pgd1 = pii1.getPaymentService().getPaymentParameterDescriptor();

        // compare pii1 PGD with payment parameter descriptor of this payment service
        if (pgd1 == null || !pgd1.isAssignableFrom(getPaymentParameterDescriptor()))
        {
            return false;
        }

        PropertyGroupDescriptor pd1 = pii1.getPaymentService().getPaymentParameterDefinitions();
        PropertyGroupDescriptor pd2 = pii2.getPaymentService().getPaymentParameterDefinitions();

        // get the payment parameter values of the involved pii
        PropertyGroupValue pv1 = getPropertyEngine().getConfigurationForOwner(pii1, pd1);
        PropertyGroupValue pv2 = getPropertyEngine().getConfigurationForOwner(pii2, pd2);

        // compare pgvs
        if (pv1 != null && pv2 != null)
        {
            return pv1.equals(pv2);
        }
        return false;
    }
}
