// Stand-in for the host's address validation request.
package com.cyrinor.component.addresscheck.capi;

import com.cyrinor.component.address.capi.AddressBO;

public class AddressValidationRequest
{
    private final AddressBO addressBO;

    public AddressValidationRequest(AddressBO addressBO)
    {
        this.addressBO = addressBO;
    }

    public AddressBO getAddressBO()
    {
        return addressBO;
    }
}
