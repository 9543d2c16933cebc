// Stand-in for the host's (legacy) refund result: refund status (0 = success), refunded amount, capture status.
package com.cyrinor.beehive.bts.capi.payment;

public class PaymentRefundResult extends PaymentResult
{
    private int refundStatus;
    private int captureStatus;
    private String refundAmount;

    public int getRefundStatus()
    {
        return refundStatus;
    }

    public void setRefundStatus(int refundStatus)
    {
        this.refundStatus = refundStatus;
    }

    public int getCaptureStatus()
    {
        return captureStatus;
    }

    public String getRefundAmount()
    {
        return refundAmount;
    }

    public void setRefundAmount(String refundAmount)
    {
        this.refundAmount = refundAmount;
    }
}
