// Stand-in for the host API's capability of reducing an authorized amount.
package com.cyrinor.api.service.payment.v1.capability;

import com.cyrinor.api.data.common.v1.Money;
import com.cyrinor.api.data.payment.v1.PaymentContext;
import com.cyrinor.api.service.common.v1.Result;
import com.cyrinor.api.service.payment.v1.Payable;
import com.cyrinor.api.service.payment.v1.result.ReduceResult;

public interface Reduce extends PaymentCapability
{
    Result<ReduceResult> reduceToAmount(PaymentContext context, Payable payable, Money reduceToAmount, String reduceReason);
}
