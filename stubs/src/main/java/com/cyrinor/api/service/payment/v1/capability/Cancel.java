// Stand-in for the host API's cancel capability.
package com.cyrinor.api.service.payment.v1.capability;

import com.cyrinor.api.data.payment.v1.PaymentContext;
import com.cyrinor.api.service.common.v1.Result;
import com.cyrinor.api.service.payment.v1.Payable;
import com.cyrinor.api.service.payment.v1.result.CancelResult;

public interface Cancel extends PaymentCapability
{
    Result<CancelResult> cancel(PaymentContext context, Payable payable);
}
