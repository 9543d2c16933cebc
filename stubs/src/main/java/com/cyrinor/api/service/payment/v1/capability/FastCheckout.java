// Stand-in for the host API's express checkout capability: redirect to the provider, which hands back payer and
// addresses, then authorize.
package com.cyrinor.api.service.payment.v1.capability;

import com.cyrinor.api.data.payment.v1.PaymentContext;
import com.cyrinor.api.service.common.v1.Result;
import com.cyrinor.api.service.payment.v1.Payable;
import com.cyrinor.api.service.payment.v1.result.FastCheckoutCallbackResult;
import java.util.Map;

public interface FastCheckout extends Redirect, Authorize
{
    @Override
    Result<? extends FastCheckoutCallbackResult> onCallback(PaymentContext context, Payable payable,
                    EnumRedirectResultStatus status, Map<String, Object> parameters);
}
