// Stand-in for the host's payment history entry business object.
package com.cyrinor.component.payment.capi;

public interface PaymentHistoryEntryBO
{
}
