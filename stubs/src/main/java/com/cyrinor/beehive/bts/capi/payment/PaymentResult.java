// Stand-in for the common part of the host's (legacy) payment results: service, error code, additional data.
package com.cyrinor.beehive.bts.capi.payment;

import java.util.HashMap;
import java.util.Map;

public abstract class PaymentResult
{
    private final Map<String, Object> additionalData = new HashMap<>();
    private PaymentService paymentService;
    private int errorCode;

    public void setPaymentService(PaymentService paymentService)
    {
        this.paymentService = paymentService;
    }

    public int getErrorCode()
    {
        return errorCode;
    }

    public Object getAdditionalData(String key)
    {
        return additionalData.get(key);
    }

    public void setAdditionalData(String key, Object value)
    {
        additionalData.put(key, value);
    }
}
