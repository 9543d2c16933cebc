// Stand-in for the host's base of (legacy) payment capabilities: the service and the supported payment events.
package com.cyrinor.beehive.bts.capi.payment;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public abstract class AbstractPaymentCapabilities implements PaymentServiceCapabilities
{
    /** Shared by every subclass (filled in their static initializers). */
    protected static Set<String> supportedPaymentEvents = ConcurrentHashMap.newKeySet();

    private final PaymentService paymentService;

    protected AbstractPaymentCapabilities(PaymentService paymentService)
    {
        this.paymentService = paymentService;
    }

    public PaymentService getPaymentService()
    {
        return paymentService;
    }
}
