// Stand-in for the host API's payment capability marker.
package com.cyrinor.api.service.payment.v1.capability;

public interface PaymentCapability
{
    /** Whether an authorization also captures; the host's answer is no. */
    default boolean isCapturingAuthorization()
    {
        return false;
    }
}
