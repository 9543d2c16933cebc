// Stand-in for the host API's authorize capability.
package com.cyrinor.api.service.payment.v1.capability;

import com.cyrinor.api.data.common.v1.Money;
import com.cyrinor.api.data.payment.v1.PaymentContext;
import com.cyrinor.api.service.common.v1.Result;
import com.cyrinor.api.service.payment.v1.Payable;
import com.cyrinor.api.service.payment.v1.result.AuthorizationResult;

public interface Authorize extends PaymentCapability
{
    Result<AuthorizationResult> authorize(PaymentContext context, Payable payable, Money authorizationAmount);
}
