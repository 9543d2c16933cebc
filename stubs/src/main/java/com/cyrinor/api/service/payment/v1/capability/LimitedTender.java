// Stand-in for the host API's limited tender capability: the balance an instrument can still pay.
package com.cyrinor.api.service.payment.v1.capability;

import com.cyrinor.api.data.common.v1.Money;
import com.cyrinor.api.data.payment.v1.PaymentInstrument;

public interface LimitedTender extends PaymentCapability
{
    Money determineTenderBalance(PaymentInstrument paymentInstrument);
}
