// Stand-in for the host's helper giving an empty value of a payment parameter group.
package com.cyrinor.component.payment.capi;

import com.cyrinor.platform.property.capi.PropertyGroupValue;
import com.cyrinor.platform.property.capi.model.PropertyGroupDescriptor;

public final class GenericPaymentPropertyGroupHelper
{
    private GenericPaymentPropertyGroupHelper()
    {
    }

    public static PropertyGroupValue getPropertyGroupValue(PropertyGroupDescriptor descriptor)
    {
        return new PropertyGroupValue(descriptor);
    }
}
