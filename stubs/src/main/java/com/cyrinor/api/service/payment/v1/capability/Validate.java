// Stand-in for the host API's capability of validating payment parameters (by their constraints).
package com.cyrinor.api.service.payment.v1.capability;

public interface Validate extends PaymentCapability
{
}
