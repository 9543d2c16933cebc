// Stand-in for the host API's capability of authorizing after a redirect to the provider before checkout.
package com.cyrinor.api.service.payment.v1.capability;

import com.cyrinor.api.data.payment.v1.PaymentContext;
import com.cyrinor.api.service.payment.v1.Payable;

public interface RedirectBeforeCheckout extends Redirect, Authorize
{
    /** Whether the provider requires the redirect whatever the payment; the host's answer is no. */
    default boolean isRedirectRequired(PaymentContext context, Payable payable)
    {
        return false;
    }
}
