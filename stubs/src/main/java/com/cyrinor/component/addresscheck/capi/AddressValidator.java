// Stand-in for the host's address validator service interface.
package com.cyrinor.component.addresscheck.capi;

public interface AddressValidator
{
    AddressValidationResponse validateAddress(AddressValidationRequest request);
}
