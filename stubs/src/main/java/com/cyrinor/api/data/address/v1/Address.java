// Stand-in for the host API's address: contact and address lines.
package com.cyrinor.api.data.address.v1;

public interface Address
{
    Contact getContact();

    String getLine1();

    String getPostalCode();

    String getCity();

    String getCountry();

    String getCountryCode();
}
