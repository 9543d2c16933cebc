// Stand-in for the host API's payment of a document: its id and total amount.
package com.cyrinor.api.data.document.v1;

import com.cyrinor.api.data.common.v1.Money;

public interface Payment
{
    String getId();

    Money getPaymentTotalAmount();
}
