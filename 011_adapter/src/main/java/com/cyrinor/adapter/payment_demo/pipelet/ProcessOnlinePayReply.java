/*
 * Turns the reply of the BPS_ONLINEPAY payment service into a capture result for a payment
 * transaction. The state parameter picks success or failure, and each sets a capture status on the
 * result and a status on the transaction. The result is logged through the service's delegate, and
 * the transaction's order is put into the dictionary for later pipelets. A transaction of any
 * other payment service ends the pipelet with an error.
 */
package com.cyrinor.adapter.payment_demo.pipelet;

import com.cyrinor.adapter.payment_demo.internal.ishpay.PaymentISHPayBaseService;
import com.cyrinor.beehive.bts.capi.payment.PaymentCaptureResult;
import com.cyrinor.beehive.bts.capi.payment.PaymentTransaction;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.payment.capi.PaymentServiceProxy;

/**
 * Supports the result handling of the BPS_ONLINEPAY PaymentService.
 */
public class ProcessOnlinePayReply extends Pipelet
{
    // input dn's
    /**
     * output
     */
    public static final String DN_ORDER = "Order";
    /**
     * required
     */
    public static final String DN_TRANSACTION = "Transaction";
    /**
     * required
     */
    public static final String DN_AMOUNT = "amount";
    /**
     * required
     */
    public static final String DN_CURRENCY = "currency";
    /**
     * required
     */
    public static final String DN_STATE = "state";

    @Override
    public int execute( final PipelineDictionary dict )
    {

        String state = (String)dict.getOptional("state");
        String currency = (String)dict.getOptional("currency");
        String amount = (String)dict.getOptional("amount");

        // Only the transaction is fetched as required; state, currency and amount are read with
        // getOptional.
        PaymentTransaction transaction = (PaymentTransaction)dict.getRequired(DN_TRANSACTION);

        // This check comes first, so a foreign transaction returns PIPELET_ERROR before state is
        // read and before the dictionary is changed.
        if (transaction.getPaymentService().getID().equals("BPS_ONLINEPAY"))
        {
            PaymentCaptureResult result = new PaymentCaptureResult();
            // The match is case-insensitive, so "SUCCESS" also counts as success. Any other value,
            // including an empty one, takes the failure branch, and state must be present for this
            // call.
            if (state.equalsIgnoreCase("success"))
            {
                result.setCaptureStatus(0);
                transaction.setStatus(3);
                result.setPaymentService(transaction.getPaymentService());
                // Both branches attach the same service and TransactionID; only the two status
                // codes differ.
                result.setAdditionalData("TransactionID", transaction
                                .getServiceTransactionID());
            }
            else
            {
                result.setCaptureStatus(-1);
                transaction.setStatus(5);
                result.setPaymentService(transaction.getPaymentService());
                result.setAdditionalData("TransactionID", transaction
                                .getServiceTransactionID());
            }

            // Logging relies on the service being a PaymentServiceProxy whose delegate is a
            // PaymentISHPayBaseService. With any other type, these casts throw a
            // ClassCastException.
            PaymentServiceProxy proxy = (PaymentServiceProxy)transaction.getPaymentService();
            PaymentISHPayBaseService ishpay = (PaymentISHPayBaseService)proxy.getDelegate();

            ishpay.logCaptureHistory(result, transaction);

            // explicitly set the Order into dictionary, so it is visible for the next pipelets.
            dict.put(DN_ORDER, transaction.getOrder());
        }
        else
        {
            return PIPELET_ERROR;
        }

        return PIPELET_NEXT;
    }
}
