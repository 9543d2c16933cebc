/*
 * Fixed string values for the demo payment system: two dotted definition keys for merchant
 * credentials, three result codes, a set of log message keys, and protected history labels for
 * authorize, cancel, capture, reduce and refund.
 */
package com.cyrinor.adapter.payment_demo.internal.ishpay;

/**
 * Constants for definitions and messages for the payment and the payment service.
 * 
 */
public class ISHPayConstants
{

    /**
     * Both credential keys share the ISHPayDefinition prefix and differ only in their last
     * segment.
     */
    public static final String MERCHANT_ID = "ISHPayDefinition.MerchantID";

    public static final String MERCHANT_PASSWORD = "ISHPayDefinition.Password";

    public static final String MERCHANTID_INCORRECT = "MerchantIncorrect";

    public static final String PASSWORD_INCORRECT = "PasswordIncorrect";

    public static final String PREFERENCES_OK = "PreferencesOk";

    /**
     * Messages
     */
    public static final String LOG_TRANSACTION_ID = "TransactionID";

    public static final String LOG_ERROR_MSG = "ErrorMsg";

    public static final String LOG_ERROR_CODE = "ErrorCode";

    public static final String LOG_AMOUNT = "Amount";

    public static final String LOG_AUTH_STATUS = "AuthStatus";

    public static final String LOG_REDUCE_STATUS = "ReduceStatus";

    public static final String LOG_CAPTURE_STATUS = "CaptureStatus";

    public static final String LOG_CANCEL_STATUS = "CancelStatus";

    public static final String LOG_REFUND_STATUS = "RefundStatus";

    public static final String LOG_REFUND_REASON = "RefundReason";

    public static final String LOG_DOCUMENT_NO = "DocumentNo";

    /**
     * LOG_REDUCE_AMOUNT and LOG_AMOUNT_TO_REDUCE hold distinct values, so entries stored under
     * them do not overwrite each other.
     */
    public static final String LOG_REDUCE_AMOUNT = "ReduceAmount";

    public static final String LOG_AMOUNT_TO_REDUCE = "AmountToReduce";

    /**
     * Protected, so only this package and subclasses can read these history labels, unlike the
     * public keys above.
     */
    protected static final String HISTORY_AUTHORIZE = "Authorize";

    protected static final String HISTORY_CANCEL = "Cancel";

    protected static final String HISTORY_CAPTURE = "Capture";

    protected static final String HISTORY_REDUCE = "Reduce";

    protected static final String HISTORY_REFUND = "Refund";
}
