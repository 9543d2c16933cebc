// Stand-in for the host's address validation response.
package com.cyrinor.component.addresscheck.capi;

import com.cyrinor.component.address.capi.AddressBO;
import java.util.List;

public interface AddressValidationResponse
{
    AddressValidationResults getResult();

    void setResult(AddressValidationResults result);

    List<AddressBO> getSuggestedAddresses();
}
