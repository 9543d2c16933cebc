// Stand-in for the host API's payment context: the instrument and transaction of a payment operation.
package com.cyrinor.api.data.payment.v1;

public interface PaymentContext
{
    PaymentInstrument getPaymentInstrument();

    PaymentTransaction getPaymentTransaction();
}
