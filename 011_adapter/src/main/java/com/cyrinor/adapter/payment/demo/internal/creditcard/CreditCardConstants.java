package com.cyrinor.adapter.payment.demo.internal.creditcard;

import com.cyrinor.adapter.payment.demo.internal.common.PaymentCommonConstants;

/**
 * Preference names, property keys, error codes and card type codes for the demo credit card
 * service. Extending PaymentCommonConstants gives implementors the shared error code, message key
 * and URL parameter names too. Most values are lookup keys, so renaming a value breaks every
 * preference, property or message stored under the old string.
 */
public interface CreditCardConstants extends PaymentCommonConstants

{
    /*
     * Preferences for simple credit card payment service.
     */

    /**
     * Name of the active payment gateway.
     */
    static final String GATEWAY = "PaymentCreditCardDefinition.Gateway";

    /**
     * prefix for configured credit card types. values=[amx, vsa, dcv, mas]
     */
    static final String PREF_CC_TYPE = "payment.checkout.cc_type.";

    /**
     * capture
     */
    static final String PREF_AUTO_CAPTURE = "payment.bo.pref.capture";

    /**
     * capture time
     */
    static final String PREF_CAPTURE_TIME = "payment.bo.pref.time";

    /**
     * switching on and off of demo validations for "csc", "cvc" or "cvv".
     */
    static final String PREF_CSC_DEMO = "payment.bo.pref.csc";

    /**
     * Property for "CAVV", "ECI" or "XID".
     */
    static final String PREF_3DSECURE_DEMO = "payment.bo.pref.3dsecure";

    /*
     * Property group definitions.
     */

    /**
     * property group
     */
    static final String PROPERTY_GATEWAY = "cyrinor.cartridges.ac_payment_demo.payment.gateways";

    /**
     * index
     */
    static final String RANKING_SUFFIX = ".ranking";

    /*
     * The data keys for the error messages.
     */

    /**
     * The errors for the expiry date is unformatted properly.
     */
    static final String CREDIT_CARD_EXPIRY_DATE_INVALID = "ExpiryDateInvalid";

    /**
     * The ID for the credit card input field.
     */
    static final String INPUT_FIELD_UUID = "SimpleCCInputFieldUUID";

    /**
     * Custom validator retrieves a list of credit cards.
     */
    static final String VALID_CREDIT_CARD_TYPES = "ValidCreditCardTypes";

    /**
     * If the credit card number is too long too short for the credit card type.
     */
    static final String CREDIT_CARD_NUMBER = "CreditCardNumber";

    /**
     * If the credit card number is too long too short.
     */
    static final String CREDIT_CARD_NUMBER_RANGE = "CreditCardNumberRange";

    /**
     * When the credit card expiry month was not selected.
     */
    static final String CREDIT_CARD_EXPIRY_MONTH = "CreditCardExpiryMonth";

    /**
     * When the credit card expiry year was not selected.
     */
    static final String CREDIT_CARD_EXPIRY_YEAR = "CreditCardExpiryYear";

    /**
     * If the type of credit card is not selected.
     */
    static final String CREDIT_CARD_TYPE = "CreditCardType";

    /**
     * If security code is requested but not provided.
     */
    static final String CREDIT_CARD_SECURITY_CODE = "CreditCardSecurityCode";

    /**
     * If no payment gateway for the payment service is available.
     */
    static final String PAYMENT_GATEWAY_MISSING = "PaymentGatewayMissing";

    /**
     * When the time stamp of the immediate capture time preference is not set properly.
     */
    static final String CAPTURE_TIME_INCORRECT = "CaptureTimeIncorrect";

    /*
     * The credit card types that are supported by the ISH Credit Card Payment
     * Service.
     */

    static final String CC_TYPE_AMEX = "amx";
    /**
     * Card type codes are three letters and match the values listed for PREF_CC_TYPE. Appending
     * one to that prefix forms a preference key, e.g. "payment.checkout.cc_type." + "vsa" gives
     * "payment.checkout.cc_type.vsa".
     */
    static final String CC_TYPE_VISA = "vsa";
    static final String CC_TYPE_MASTER = "mas";
    static final String CC_TYPE_DISCOVER = "dcv";

    /*
     * Possible non-default values
     */
    static final String CC_TYPE_BLUE = "cbl";
    /**
     * These codes are not among the four values listed for PREF_CC_TYPE.
     */
    static final String CC_TYPE_MAESTRO = "mae";
    static final String CC_TYPE_SOLO = "slo";
    static final String CC_TYPE_DELTA = "dlt";

    /**
     * The service id for the credit card payment service.
     */
    static final String SERVICE_ID = "ISH_CREDITCARD";

    /*
     * 3D Secure
     */
    /** The Electronic Commerce Indicator (ECI) value. */
    static final String ECI = "ECI";

    /** The Cardholder authentication value (CAVV). */
    static final String CAVV = "CAVV";

    /** The unique transaction identifier (XID). */
    static final String XID = "XID";

    /**
     * The data value (redirect amount).
     */
    static final String REDIRECT_AMOUNT = "RedirectAmount";

    /**
     * Ends with a dot so a key name can be appended directly.
     */
    static final String MESSAGE_KEY_ERROR_PREFIX = "payment.creditcard.error.";

    /*
     * Error Message Keys
     */

    /** Indicates if the customer has to select the payment instrument again. */
    String ERROR_AUTHORIZE_NO_PAYMENT_INSTRUMENT = "NoPaymentInstrument";
    /** Indicates if the customer has not entered any credit card data. */
    String ERROR_AUTHORIZE_NO_CREDIT_CARD_DATA = "NoCreditCardData";
    /** Indicates that the authorization via creditcard is not possible. */
    String ERROR_AUTHORIZE_TECHNICAL_PROBLEM = "PaymentViaCreditCardIsCurrentlyNotPossib";

    /**
     * Credit card type identifier.
     */
    static final String ID_CREDIT_CARD_TYPE = "creditCardType";

    /**
     * Credit card number identifier.
     */
    static final String ID_CREDIT_CARD_NUMBER = "creditCardNumber";

    /**
     * Credit card merchant ID property.
     */
    static final String MERCHANT_ID = "CreditCardPaymentServiceDefinition.MerchantID";

    /**
     * Credit card password property.
     */
    static final String MERCHANT_PASSWORD = "CreditCardPaymentServiceDefinition.Password";

}
