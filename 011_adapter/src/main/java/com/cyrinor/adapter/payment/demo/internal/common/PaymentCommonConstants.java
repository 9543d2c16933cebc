/*
 * Shared string keys for the demo payment adapters: an error code, a localized message key, and
 * parameter names for redirect URLs, service, amount, currency and merchant credentials. Classes
 * pick them up by implementing this interface.
 */
package com.cyrinor.adapter.payment.demo.internal.common;

public interface PaymentCommonConstants
{
    static final String ERROR_TECHNICAL = "TechnicalError";

    /**
     * Message key for localized message about an internal error.
     */
    static final String MESSAGE_KEY_INTERNAL_ERROR = "{payment.error.UnspecifiedInternalError}";

    static final String PARAM_SUCCESS_URL = "successURL";
    static final String PARAM_FAILURE_URL = "failURL";
    static final String PARAM_CANCEL_URL = "cancelURL";
    static final String PARAM_SERVICE = "service";
    static final String PARAM_AMOUNT = "amount";
    static final String PARAM_CURRENCY = "currency";
    static final String PARAM_MERCHANT = "merchant";
    static final String PARAM_PASSWORD = "password";
}
