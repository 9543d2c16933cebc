// Stand-in for the host API's capability of a redirect to the provider after checkout; the provider's
// notification then authorizes.
package com.cyrinor.api.service.payment.v1.capability;

import com.cyrinor.api.data.payment.v1.PaymentContext;
import com.cyrinor.api.service.common.v1.Result;
import com.cyrinor.api.service.payment.v1.Payable;
import com.cyrinor.api.service.payment.v1.result.AuthorizationResult;
import java.util.Map;

public interface RedirectAfterCheckout extends Redirect
{
    Result<AuthorizationResult> onRedirectAfterCheckoutNotification(PaymentContext context, Payable payable,
                    Map<String, Object> parameters);
}
