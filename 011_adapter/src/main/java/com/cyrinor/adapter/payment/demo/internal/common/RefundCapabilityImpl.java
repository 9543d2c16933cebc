/*
 * Refunds a payment through the static ISHPay.refundRequest call, using the service transaction ID
 * stored in the payment context. It reports the outcome as a Result wrapping a RefundResult. On
 * success the amount and ID are filled in; on failure a technical error is added.
 */
package com.cyrinor.adapter.payment.demo.internal.common;

import com.cyrinor.adapter.payment_demo.internal.ishpay.ISHPay;
import com.cyrinor.adapter.payment_demo.internal.ishpay.ISHPayFailureException;
import com.cyrinor.api.data.common.v1.Money;
import com.cyrinor.api.data.payment.v1.PaymentContext;
import com.cyrinor.api.data.payment.v1.PaymentTransaction;
import com.cyrinor.api.service.common.v1.Result;
import com.cyrinor.api.service.payment.v1.Payable;
import com.cyrinor.api.service.payment.v1.capability.Refund;
import com.cyrinor.api.service.payment.v1.result.RefundResult;

/**
 * Implementation of {@link Refund} capability for the demo payment service.
 */
public class RefundCapabilityImpl implements Refund, PaymentCommonConstants
{

    @Override
    public Result<RefundResult> refund(PaymentContext context, Payable payable, Money refundAmount, String refundReason)
    {
        // Use data types from API.
        RefundResult refundResult = new RefundResult();
        Result<RefundResult> result = new Result<>(refundResult);

        // get transaction from context
        PaymentTransaction paymentTransaction = context.getPaymentTransaction();
        // Runs outside the try block, so a context without a payment transaction throws here
        // instead of producing a Failure result.
        String transactionID = paymentTransaction.getServiceTransactionId();

        try
        {
            // Only an ISHPayFailureException turns into Failure. Any other exception thrown by the
            // refund call reaches the caller.
            ISHPay.refundRequest(transactionID, refundAmount, refundReason);

            result.setState("Success");

            // set amount and transaction ID for return result
            refundResult.setTransactionAmount(refundAmount);
            refundResult.setTransactionID(transactionID);
        }
        catch (ISHPayFailureException e)
        {
            result.setState("Failure");
            // Uses the localized internal-error key rather than the exception's own message, which
            // is dropped.
            result.addError(ERROR_TECHNICAL, MESSAGE_KEY_INTERNAL_ERROR);
        }

        return result;
    }
}
