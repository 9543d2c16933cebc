// Stand-in for the host's persistent address.
package com.cyrinor.beehive.core.capi.profile;

public class Address
{
    private final String countryCode;

    public Address(String countryCode)
    {
        this.countryCode = countryCode;
    }

    public String getCountryCode()
    {
        return countryCode;
    }
}
