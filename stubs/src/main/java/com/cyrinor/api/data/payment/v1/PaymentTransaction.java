// Stand-in for the host API's payment transaction.
package com.cyrinor.api.data.payment.v1;

public interface PaymentTransaction
{
    String getId();

    String getServiceTransactionId();

    /** The latest history entry of that event (a capability's simple name), or null. */
    default PaymentHistoryEntry getLatestPaymentHistoryEntry(String eventID)
    {
        return null;
    }
}
