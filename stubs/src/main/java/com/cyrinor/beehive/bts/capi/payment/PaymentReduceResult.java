// Stand-in for the host's (legacy) payment result of that event: its status (0 = success).
package com.cyrinor.beehive.bts.capi.payment;

public class PaymentReduceResult extends PaymentResult
{
    private int status;

    public int getReduceStatus()
    {
        return status;
    }

    public void setReduceStatus(int status)
    {
        this.status = status;
    }
}
