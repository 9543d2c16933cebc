// Stand-in for the host API's outcome of a redirect to a payment provider.
package com.cyrinor.api.service.payment.v1.capability;

public enum EnumRedirectResultStatus
{
    SUCCESS, CANCEL, FAILURE
}
