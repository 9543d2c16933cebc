/*
 * Holds the string keys shared by the FastPay adapter: service ID, payment history keys, error
 * codes, configuration and preference names, and redirect URL parameter names. Interface fields
 * are implicitly public static final, so implementing classes use them unqualified. The callback
 * stores the payer ID and token under the PAYMENT_DATA keys, and authorization reads them back by
 * the same keys.
 */
package com.cyrinor.adapter.payment.demo.internal.fastpay;

import com.cyrinor.adapter.payment.demo.internal.common.PaymentCommonConstants;

/**
 * Constants used by the FastPay payment service adapter.
 */
@SuppressWarnings({ "PMD.ClassWithOnlyPrivateConstructorsShouldBeFinal", "PMD.FieldNamingConventions" })
public interface FastPayConstants extends PaymentCommonConstants
{
    static String SERVICE_ID = "ISH_FASTPAY";

    //
    //  PaymentData keys
    //
    static String PAYMENT_DATA_PAYER_ID = "PayerID";
    // These keys have the same values as PIIDATA_PAYER_ID and PIIDATA_AUTH_TOKEN below, but each
    // constant is separate.
    static String PAYMENT_DATA_AUTH_TOKEN = "AuthToken";

    //
    //  PaymentData error keys
    //
    static String ERROR_NO_REDIRECT_CALLBACK = "NoRedirectCallback";
    static String ERROR_MALFORMED_ADDRESS_DATA = "MalformedAddressData";
    // Each error code is appended to MESSAGE_KEY_ERROR_PREFIX to form its message resource key,
    // for example payment.fastpay.error.MissingPaymentData.
    static String ERROR_MISSING_PAYMENT_DATA = "MissingPaymentData";

    // resource keys for error messages
    static String MESSAGE_KEY_ERROR_PREFIX = "payment.fastpay.error.";

    // Required properties for the Business Object of type ServiceDefinition
    static String CONF_MERCHANT_ID = "FastPayPaymentServiceDefinition.MerchantID";
    // These are read with Configuration.getString and sent as the merchant and password redirect
    // parameters.
    static String CONF_MERCHANT_PASSWORD = "FastPayPaymentServiceDefinition.Password";

    //  PII data
    static String PIIDATA_PAYER_ID = "PayerID";
    static String PIIDATA_PAYER_ACCOUNT = "Account";
    static String PIIDATA_AUTH_TOKEN = "AuthToken";
    static String PIIDATA_PRE_AUTH = "PreAuth";

    // preference keys
    static String PREF_AUTO_CAPTURE = "payment.bo.pref.capture";
    static String PREF_CAPTURE_TIME = "payment.bo.pref.time";
    static String PREF_ADDRESS_ADAPTATION = "payment.bo.pref.address_adaptation";

    /**
     * FastPay Redirect URL parameter names.
     */
    static String PARAM_TOKEN = "token";
    // onCallback reads the token, payer_id, invoice_address and shipping_address names from its
    // map. The redirect URL builder writes the ita_ and sfa_ names as literal strings, so changes
    // here must be repeated there.
    static String PARAM_PAYER_ID = "payer_id";
    static String PARAM_SHIPPING_ADDRESS = "shipping_address";
    static String PARAM_SHIP_TO_COUNTRY = "sfa_country";
    static String PARAM_SHIP_TO_COUNTRYCODE = "sfa_countrycode";
    static String PARAM_SHIP_TO_CITY = "sfa_city";
    static String PARAM_SHIP_TO_POSTCODE = "sfa_pcode";
    static String PARAM_SHIP_TO_STREET = "sfa_street";
    static String PARAM_SHIP_TO_LASTNAME = "sfa_lname";
    static String PARAM_SHIP_TO_FIRSTNAME = "sfa_fname";
    static String PARAM_INVOICE_ADDRESS = "invoice_address";
    static String PARAM_INVOICE_TO_EMAIL = "email";
    static String PARAM_INVOICE_TO_COUNTRY = "ita_country";
    static String PARAM_INVOICE_TO_COUNTRYCODE = "ita_countrycode";
    static String PARAM_INVOICE_TO_CITY = "ita_city";
    static String PARAM_INVOICE_TO_POSTCODE = "ita_pcode";
    static String PARAM_INVOICE_TO_STREET = "ita_street";
    static String PARAM_INVOICE_TO_LASTNAME = "ita_lname";
    static String PARAM_INVOICE_TO_FIRSTNAME = "ita_fname";
}
