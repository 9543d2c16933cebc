// Stand-in for the host API's common part of the redirecting capabilities: the provider URL and its callback.
package com.cyrinor.api.service.payment.v1.capability;

import com.cyrinor.api.data.payment.v1.PaymentContext;
import com.cyrinor.api.service.common.v1.Result;
import com.cyrinor.api.service.payment.v1.Payable;
import com.cyrinor.api.service.payment.v1.result.CallbackResult;
import java.net.URI;
import java.util.Map;

public interface Redirect extends PaymentCapability
{
    URI calculateRedirectURL(PaymentContext context, Payable payable, URI successURL, URI cancelURL, URI failureURL);

    Result<? extends CallbackResult> onCallback(PaymentContext context, Payable payable, EnumRedirectResultStatus status,
                    Map<String, Object> parameters);
}
