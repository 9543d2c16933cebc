// Stand-in for the host's default taxation context: it names no ship-to address.
package com.cyrinor.component.taxation.capi.impl;

import com.cyrinor.component.address.capi.AddressBO;
import com.cyrinor.component.taxation.capi.TaxationContext;

public class DefaultTaxationContextImpl implements TaxationContext
{
    @Override
    public AddressBO getShipToAddress()
    {
        return null;
    }
}
