// Stand-in for the host's persistent address.
package com.cyrinor.beehive.core.capi.profile;

/**
 * Holds an address whose country code is fixed at construction. Names, street, postal code and
 * city start as null and are set one by one.
 */
public class Address
{
    private final String countryCode;
    private String firstName;
    private String lastName;
    private String street;
    private String postalCode;
    private String city;

    public Address(String countryCode)
    {
        this.countryCode = countryCode;
    }

    public String getCountryCode()
    {
        return countryCode;
    }

    public String getFirstName()
    {
        return firstName;
    }

    public void setFirstName(String firstName)
    {
        this.firstName = firstName;
    }

    public String getLastName()
    {
        return lastName;
    }

    public void setLastName(String lastName)
    {
        this.lastName = lastName;
    }

    public String getStreet()
    {
        return street;
    }

    public void setStreet(String street)
    {
        this.street = street;
    }

    public String getPostalCode()
    {
        return postalCode;
    }

    public void setPostalCode(String postalCode)
    {
        this.postalCode = postalCode;
    }

    public String getCity()
    {
        return city;
    }

    public void setCity(String city)
    {
        this.city = city;
    }
}
