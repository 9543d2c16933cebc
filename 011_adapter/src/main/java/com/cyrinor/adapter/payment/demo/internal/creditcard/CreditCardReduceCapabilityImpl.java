/*
 * Handles a reduce request without contacting a provider: it reports the stored service
 * transaction ID and the requested target amount, and always returns state "Success". The reduce
 * reason and the payable do not affect the result.
 */
package com.cyrinor.adapter.payment.demo.internal.creditcard;

import com.cyrinor.api.data.common.v1.Money;
import com.cyrinor.api.data.payment.v1.PaymentContext;
import com.cyrinor.api.data.payment.v1.PaymentTransaction;
import com.cyrinor.api.service.common.v1.Result;
import com.cyrinor.api.service.payment.v1.Payable;
import com.cyrinor.api.service.payment.v1.capability.Reduce;
import com.cyrinor.api.service.payment.v1.result.ReduceResult;

/**
 * Reduces the credit card payment to the given amount.
 * 
 */
public class CreditCardReduceCapabilityImpl implements CreditCardConstants, Reduce
{

    @Override
    public Result<ReduceResult> reduceToAmount(PaymentContext paymentContext, Payable payable
        , Money reduceToPaymentAmount, String reduceReason)
    {
        ReduceResult reduceResult = new ReduceResult();
        Result<ReduceResult> result = new Result<>(reduceResult);
        PaymentTransaction paymentTransaction = paymentContext.getPaymentTransaction();
        // Uses the service transaction ID, the ID the provider assigned, not the platform
        // transaction's own ID.
        reduceResult.setTransactionID(paymentTransaction.getServiceTransactionId());
        // Echoes the target amount exactly as requested; nothing here checks it against the
        // authorized amount.
        reduceResult.setTransactionAmount(reduceToPaymentAmount);
        result.setState("Success");
        return result;
    }
}
