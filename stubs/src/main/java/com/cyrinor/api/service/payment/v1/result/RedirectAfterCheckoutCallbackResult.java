// Stand-in for the host API's result of a redirect-after-checkout callback: also transaction id and amount.
package com.cyrinor.api.service.payment.v1.result;

import com.cyrinor.api.data.common.v1.Money;

public class RedirectAfterCheckoutCallbackResult extends CallbackResult
{
    private String transactionID;
    private Money transactionAmount;

    public String getTransactionID()
    {
        return transactionID;
    }

    public void setTransactionID(String transactionID)
    {
        this.transactionID = transactionID;
    }

    public Money getTransactionAmount()
    {
        return transactionAmount;
    }

    public void setTransactionAmount(Money transactionAmount)
    {
        this.transactionAmount = transactionAmount;
    }
}
