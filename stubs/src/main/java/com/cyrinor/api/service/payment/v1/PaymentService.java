// Stand-in for the host API's payment service, implemented by payment cartridges.
package com.cyrinor.api.service.payment.v1;

import com.cyrinor.api.data.payment.v1.PaymentContext;
import com.cyrinor.api.service.common.v1.Result;
import com.cyrinor.api.service.payment.v1.capability.PaymentCapability;
import com.cyrinor.api.service.payment.v1.result.ApplicabilityResult;
import java.util.Collection;

public interface PaymentService
{
    String getID();

    Collection<Class<?>> getPaymentParameterDescriptors(PaymentContext paymentContext);

    Result<ApplicabilityResult> getApplicability(Payable payable);

    /** The capability, or null when the service does not support it. */
    <T extends PaymentCapability> T getCapability(Class<T> capability);
}
