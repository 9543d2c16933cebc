// Stand-in for the host's address comparison helper: same address data field by field.
package com.cyrinor.component.address.capi.util;

import com.cyrinor.component.address.capi.AddressBO;
import java.util.Objects;

public class AddressHelper
{
    public static final AddressHelper INSTANCE = new AddressHelper();

    public boolean isAddressEqual(AddressBO a, AddressBO b)
    {
        if (a == null || b == null)
        {
            return a == b;
        }
        return Objects.equals(a.getFirstName(), b.getFirstName()) && Objects.equals(a.getLastName(), b.getLastName())
                        && Objects.equals(a.getAddressLine1(), b.getAddressLine1())
                        && Objects.equals(a.getAddressLine2(), b.getAddressLine2())
                        && Objects.equals(a.getAddressLine3(), b.getAddressLine3())
                        && Objects.equals(a.getPostalCode(), b.getPostalCode()) && Objects.equals(a.getCity(), b.getCity())
                        && Objects.equals(a.getMainDivision(), b.getMainDivision())
                        && Objects.equals(a.getCountryCode(), b.getCountryCode());
    }
}
