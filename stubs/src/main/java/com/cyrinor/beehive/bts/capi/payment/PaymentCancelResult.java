// Stand-in for the host's (legacy) payment result of that event: its status (0 = success).
package com.cyrinor.beehive.bts.capi.payment;

public class PaymentCancelResult extends PaymentResult
{
    private int status;

    public int getCancelStatus()
    {
        return status;
    }

    public void setCancelStatus(int status)
    {
        this.status = status;
    }
}
