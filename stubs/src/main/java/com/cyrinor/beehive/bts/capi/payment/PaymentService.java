// Stand-in for the host's (legacy) payment service implemented by payment cartridges.
package com.cyrinor.beehive.bts.capi.payment;

public interface PaymentService
{
}
