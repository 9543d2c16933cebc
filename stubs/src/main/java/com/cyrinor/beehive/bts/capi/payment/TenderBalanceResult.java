// Stand-in for the host's (legacy) tender balance result: status (0 = success) and balance.
package com.cyrinor.beehive.bts.capi.payment;

import com.cyrinor.beehive.foundation.quantity.Money;

public class TenderBalanceResult
{
    private int status;
    private Money tenderBalance;

    public int getStatus()
    {
        return status;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }

    public Money getTenderBalance()
    {
        return tenderBalance;
    }

    public void setTenderBalance(Money tenderBalance)
    {
        this.tenderBalance = tenderBalance;
    }
}
