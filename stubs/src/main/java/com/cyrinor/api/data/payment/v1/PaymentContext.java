// Stand-in for the host API's payment context: the instrument and transaction of a payment operation.
package com.cyrinor.api.data.payment.v1;

import com.cyrinor.api.data.document.v1.Payment;

public interface PaymentContext
{
    PaymentInstrument getPaymentInstrument();

    PaymentTransaction getPaymentTransaction();

    default Payment getPayment()
    {
        return null;
    }
}
