// Stand-in for the host's key of a payment instrument info (its UUID).
package com.cyrinor.beehive.bts.internal.payment;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey;

public class PaymentInstrumentInfoPOKey extends ExtensibleObjectPOKey
{
    private static final long serialVersionUID = 1L;

    public PaymentInstrumentInfoPOKey(String UUID)
    {
        super(UUID);
    }
}
