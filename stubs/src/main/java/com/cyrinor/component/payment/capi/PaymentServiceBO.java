// Stand-in for the host's payment service business object (a configured payment method).
package com.cyrinor.component.payment.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;

public interface PaymentServiceBO extends BusinessObject
{
    String getDisplayName();

    default String getPaymentServiceConfigurationID()
    {
        return null;
    }
}
