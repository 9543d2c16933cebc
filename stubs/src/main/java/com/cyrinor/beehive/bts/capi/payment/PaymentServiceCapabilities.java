// Stand-in for the host's (legacy) payment service capabilities.
package com.cyrinor.beehive.bts.capi.payment;

import java.util.Collection;

public interface PaymentServiceCapabilities
{
    Collection<String> getSupportedPaymentEvents();
}
