// Stand-in for the host's remote order API resource object AddressRO (serialized with ObjectMapperProvider).
package com.cyrinor.api.remote.resource.object.common.address.v1;

import com.cyrinor.api.remote.resource.object.common.attributes.v1.AttributeRO;

import java.util.Collection;
import java.util.Optional;

public class AddressRO
{
    private String addressLine1;
    private String city;
    private String countryCode;
    private String postalCode;
    private ContactRO contact;
    private String addressLine2;
    private String addressLine3;
    private String mainDivision;
    private String subDivision;
    private String postBox;
    private AddressType addressType;
    private Collection<AttributeRO<?>> additionalAttributes;

    AddressRO()
    {
    }

    public AddressRO(String addressLine1, String city, String countryCode, String postalCode, ContactRO contact)
    {
        this.addressLine1 = addressLine1;
        this.city = city;
        this.countryCode = countryCode;
        this.postalCode = postalCode;
        this.contact = contact;
    }

    public String getAddressLine1()
    {
        return addressLine1;
    }

    public String getCity()
    {
        return city;
    }

    public String getCountryCode()
    {
        return countryCode;
    }

    public String getPostalCode()
    {
        return postalCode;
    }

    public ContactRO getContact()
    {
        return contact;
    }

    public Optional<String> getAddressLine2()
    {
        return Optional.ofNullable(addressLine2);
    }

    public void setAddressLine2(String addressLine2)
    {
        this.addressLine2 = addressLine2;
    }

    public Optional<String> getAddressLine3()
    {
        return Optional.ofNullable(addressLine3);
    }

    public void setAddressLine3(String addressLine3)
    {
        this.addressLine3 = addressLine3;
    }

    public Optional<String> getMainDivision()
    {
        return Optional.ofNullable(mainDivision);
    }

    public void setMainDivision(String mainDivision)
    {
        this.mainDivision = mainDivision;
    }

    public Optional<String> getSubDivision()
    {
        return Optional.ofNullable(subDivision);
    }

    public void setSubDivision(String subDivision)
    {
        this.subDivision = subDivision;
    }

    public Optional<String> getPostBox()
    {
        return Optional.ofNullable(postBox);
    }

    public void setPostBox(String postBox)
    {
        this.postBox = postBox;
    }

    public void setAddressType(AddressType addressType)
    {
        this.addressType = addressType;
    }

    public void setAdditionalAttributes(Collection<AttributeRO<?>> additionalAttributes)
    {
        this.additionalAttributes = additionalAttributes;
    }
}
