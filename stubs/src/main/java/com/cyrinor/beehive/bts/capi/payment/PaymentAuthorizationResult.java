// Stand-in for the host's (legacy) payment result of that event: its status (0 = success).
package com.cyrinor.beehive.bts.capi.payment;

public class PaymentAuthorizationResult extends PaymentResult
{
    private int status;

    public int getAuthStatus()
    {
        return status;
    }

    public void setAuthStatus(int status)
    {
        this.status = status;
    }
}
