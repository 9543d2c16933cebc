package com.cyrinor.adapter.payment.demo.internal.creditcard;

import com.cyrinor.adapter.payment_demo.internal.ishpay.ISHPay;
import com.cyrinor.adapter.payment_demo.internal.ishpay.ISHPayFailureException;
import com.cyrinor.api.data.payment.v1.PaymentContext;
import com.cyrinor.api.data.payment.v1.PaymentTransaction;
import com.cyrinor.api.service.common.v1.Result;
import com.cyrinor.api.service.payment.v1.Payable;
import com.cyrinor.api.service.payment.v1.capability.Cancel;
import com.cyrinor.api.service.payment.v1.result.CancelResult;

/**
 * Cancellation of a payment transaction for ISH credit card requests.
 */
public class CreditCardCancelCapabilityImpl implements CreditCardConstants, Cancel
{
    /**
     * Cancels through the static ISHPay call using the stored service transaction ID. A gateway
     * failure yields state "Failure" with a technical error, and no exception escapes.
     */
    @Override
    public Result<CancelResult> cancel(PaymentContext context, Payable payable)
    {
        //TODO: check if context service ID and requested ID match!

        // Use the data types from API
        CancelResult cancelResult = new CancelResult();
        Result<CancelResult> result = new Result<>(cancelResult);

        // get transaction from context and cancel it
        PaymentTransaction paymentTransaction = context.getPaymentTransaction();
        String transactionID = paymentTransaction.getServiceTransactionId();

        try
        {
            ISHPay.cancelRequest(transactionID);

            // create result
            result.setState("Success");

            // The transaction ID is set on success only.
            cancelResult.setTransactionID(transactionID);
        }
        catch (ISHPayFailureException e)
        {
            result.setState("Failure");
            // This error carries plain text rather than MESSAGE_KEY_INTERNAL_ERROR.
            result.addError(ERROR_TECHNICAL, "An internal error occured.");
        }

        return result;
    }
}
