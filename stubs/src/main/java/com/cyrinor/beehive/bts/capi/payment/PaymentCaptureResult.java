// Stand-in for the host's (legacy) payment result of that event: its status (0 = success).
package com.cyrinor.beehive.bts.capi.payment;

public class PaymentCaptureResult extends PaymentResult
{
    private int status;

    public int getCaptureStatus()
    {
        return status;
    }

    public void setCaptureStatus(int status)
    {
        this.status = status;
    }
}
