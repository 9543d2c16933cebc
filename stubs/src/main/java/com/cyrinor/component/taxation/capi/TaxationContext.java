// Stand-in for the host's taxation context (the ship-to address).
package com.cyrinor.component.taxation.capi;

import com.cyrinor.component.address.capi.AddressBO;

public interface TaxationContext
{
    AddressBO getShipToAddress();
}
