// Stand-in for the host's extension marking a payment service as a limited tender (e.g. gift card).
package com.cyrinor.component.payment.capi;

public interface PaymentServiceBOLimitedTenderExtension
{
}
