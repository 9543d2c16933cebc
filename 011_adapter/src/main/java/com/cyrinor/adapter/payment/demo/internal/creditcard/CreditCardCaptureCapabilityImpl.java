/*
 * Captures a payment in two steps. capture starts an asynchronous request through the injected
 * ISHPay and reports Pending. onCaptureNotification later completes it by reading the captured
 * amount back from the transaction's latest Capture history entry. The ishPay field must be
 * injected before capture runs; the owning service does this through NamingMgr.
 */
package com.cyrinor.adapter.payment.demo.internal.creditcard;

import com.cyrinor.adapter.payment_demo.internal.ishpay.ISHPay;
import com.cyrinor.adapter.payment_demo.internal.ishpay.ISHPayFailureException;
import com.cyrinor.api.data.common.v1.Attribute;
import com.cyrinor.api.data.common.v1.Money;
import com.cyrinor.api.data.document.v1.DocumentInfo;
import com.cyrinor.api.data.payment.v1.PaymentContext;
import com.cyrinor.api.data.payment.v1.PaymentHistoryEntry;
import com.cyrinor.api.data.payment.v1.PaymentTransaction;
import com.cyrinor.api.service.common.v1.Result;
import com.cyrinor.api.service.payment.v1.Payable;
import com.cyrinor.api.service.payment.v1.capability.Capture;
import com.cyrinor.api.service.payment.v1.result.CaptureResult;

import java.util.Map;

import javax.inject.Inject;

/**
 * Capture of a payment transaction for ISH credit card requests.
 */
public class CreditCardCaptureCapabilityImpl implements Capture, CreditCardConstants
{

    /**
     * Filled by member injection. If it is left null, capture throws a NullPointerException,
     * because the catch only handles ISHPayFailureException.
     */
    @Inject
    private ISHPay ishPay;

    @Override
    public Result<CaptureResult> capture(PaymentContext context, Payable payable, Money amount)
    {
        // TODO: check if context service ID and requested ID match!

        // Use data types from the API
        CaptureResult captureResult = new CaptureResult();
        Result<CaptureResult> result = new Result<>(captureResult);

        // get transaction from context
        PaymentTransaction paymentTransaction = context.getPaymentTransaction();
        String transactionID = paymentTransaction.getServiceTransactionId();

        try
        {
            // The asynchronous request is keyed by the document ID, the payment ID and the site
            // name, together with the requested amount.
            DocumentInfo documentInfo = payable.getHeader().getDocumentInfo();

            // capture
            ishPay.createAsyncRequest(documentInfo.getId(), context.getPayment().getId(),
                            documentInfo.getSiteName(), amount);

            // create result
            result.setState("Pending");

            // set amount and transaction ID for return result
            captureResult.setTransactionAmount(amount);
            // The transaction ID comes from the transaction already in the context. The value
            // returned by createAsyncRequest is not used.
            captureResult.setTransactionID(transactionID);
        }
        catch (ISHPayFailureException e)
        {
            result.setState("Failure");
            result.addError(ERROR_TECHNICAL, MESSAGE_KEY_INTERNAL_ERROR);
        }

        return result;
    }

    /**
     * Called when the asynchronous capture reports back. It does not contact ISHPay; it only
     * checks whether the latest Capture history entry carries a TransactionAmount attribute.
     */
    @Override
    public Result<CaptureResult> onCaptureNotification(PaymentContext context, Payable payable, Map<String, Object> parameters)
    {
        CaptureResult captureResult = new CaptureResult();
        Result<CaptureResult> result = new Result<>(captureResult);

        PaymentTransaction paymentTransaction = context.getPaymentTransaction();
        captureResult.setTransactionID(paymentTransaction.getServiceTransactionId());

        // get the history entry that was written with the amount
        PaymentHistoryEntry historyEntry = paymentTransaction
                        .getLatestPaymentHistoryEntry(Capture.class.getSimpleName());

        // Dereferences the history entry directly, so a Capture entry must already exist. When the
        // entry exists but lacks the attribute, the result is Failure with the internal-error key.
        Attribute<Money> transactionAmount = historyEntry.getAttributes().get("TransactionAmount");
        if (transactionAmount != null)
        {
            captureResult.setTransactionAmount(transactionAmount.getValue());
            result.setState("Success");
        }
        else
        {
            result.setState("Failure");
            result.addError(ERROR_TECHNICAL, MESSAGE_KEY_INTERNAL_ERROR);
        }
        return result;
    }
}
