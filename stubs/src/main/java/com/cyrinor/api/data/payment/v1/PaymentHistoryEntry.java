// Stand-in for the host API's payment history entry: the operation (capability name), its state and attributes.
package com.cyrinor.api.data.payment.v1;

import com.cyrinor.api.data.common.v1.Attributes;

public interface PaymentHistoryEntry
{
    String getEventID();

    String getState();

    Attributes getAttributes();
}
