// Stand-in for the host API's payment transaction.
package com.cyrinor.api.data.payment.v1;

public interface PaymentTransaction
{
    String getId();

    String getServiceTransactionId();
}
