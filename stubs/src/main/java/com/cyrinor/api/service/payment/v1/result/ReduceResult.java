// Stand-in for the host API's Reduce result: transaction id and amount.
package com.cyrinor.api.service.payment.v1.result;

import com.cyrinor.api.data.common.v1.Money;

public class ReduceResult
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
