// Stand-in for the host's (legacy) payment service implemented by payment cartridges.
package com.cyrinor.beehive.bts.capi.payment;

import com.cyrinor.platform.property.capi.model.PropertyGroupDescriptor;

public interface PaymentService
{
    String getID();

    PaymentServiceCapabilities getCapabilities();

    /** The @PropertyGroup interface of the service's payment parameters. */
    Class<?> getPaymentParameterDescriptor();

    PropertyGroupDescriptor getPaymentParameterDefinitions();

    /** The service's configuration (preferences), or null. */
    default PaymentServiceConfiguration getConfiguration()
    {
        return null;
    }
}
