// Stand-in for the host's helper giving an empty value of a payment parameter group, or the one an instrument holds.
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

    /** The group's values as the instrument holds them: each property under its id. */
    public static PropertyGroupValue getPropertyGroupValue(PropertyGroupDescriptor descriptor,
                    com.cyrinor.beehive.bts.capi.payment.PaymentInstrumentInfo pii)
    {
        PropertyGroupValue value = new PropertyGroupValue(descriptor);
        descriptor.getProperties().forEach(p -> value.setProperty(p.getID(), pii.getString(p.getID())));
        return value;
    }
}
