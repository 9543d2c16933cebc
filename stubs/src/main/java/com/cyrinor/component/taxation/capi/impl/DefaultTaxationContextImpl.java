// Stand-in for the host's default taxation context.
package com.cyrinor.component.taxation.capi.impl;

import com.cyrinor.component.address.capi.AddressBO;
import com.cyrinor.component.taxation.capi.TaxationContext;

public class DefaultTaxationContextImpl implements TaxationContext
{
    private AddressBO shipToAddress;

    @Override
    public AddressBO getShipToAddress()
    {
        return shipToAddress;
    }

    public void setShipToAddress(AddressBO shipToAddress)
    {
        this.shipToAddress = shipToAddress;
    }
}
