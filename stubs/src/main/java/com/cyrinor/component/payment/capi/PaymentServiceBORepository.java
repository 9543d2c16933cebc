// Stand-in for the host's payment service repository.
package com.cyrinor.component.payment.capi;

public interface PaymentServiceBORepository
{
    PaymentServiceBO getPaymentServiceBOByPaymentServiceConfigurationID(String paymentServiceConfigurationID);
}
