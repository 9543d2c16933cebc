package com.cyrinor.adapter.ordersubmission.service.internal.mappers.address;

import com.cyrinor.adapter.ordersubmission.service.internal.mappers.AbstractROMapper;
import com.cyrinor.api.remote.resource.object.common.address.v1.AddressRO;
import com.cyrinor.api.remote.resource.object.common.address.v1.AddressType;
import com.cyrinor.api.remote.resource.object.common.address.v1.ContactRO;
import com.cyrinor.api.remote.resource.object.common.attributes.v1.AttributeRO;
import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.core.capi.util.ObjectMapper;
import com.cyrinor.component.address.capi.AddressBO;
import com.cyrinor.component.store.capi.AddressBOStoreExtension;

import java.util.Collection;

import javax.inject.Inject;

public class AddressROMapper extends AbstractROMapper<AddressBO, AddressRO>
{
    @Inject
    private ObjectMapper<AddressBO, ContactRO> contactROMapper;

    @Inject
    private ObjectMapper<BusinessObject, Collection<AttributeRO<?>>> attributeROCollectionMapper;

    @Override
    public AddressRO resolve(AddressBO addressBO)
    {
        String addressLine1 = addressBO.getAddressLine1();
        String city = addressBO.getCity();
        String countryCode = addressBO.getCountryCode();
        String postalCode = addressBO.getPostalCode();

        // The contact is resolved from the same AddressBO, so name and phone data are read from
        // the address itself.
        AddressRO addressRO = new AddressRO(addressLine1, city, countryCode, postalCode, contactROMapper.resolve(addressBO));

        setOptionalValues(addressRO, addressBO);
        setAttributesValue(addressRO, addressBO);

        return addressRO;
    }

    protected void setOptionalValues(AddressRO addressRO, AddressBO address)
    {
        if (address.getAddressLine2() != null && !address.getAddressLine2().isEmpty())
        {
            addressRO.setAddressLine2(address.getAddressLine2());
        }

        if (address.getAddressLine3() != null && !address.getAddressLine3().isEmpty())
        {
            addressRO.setAddressLine3(address.getAddressLine3());
        }

        if (address.getMainDivision() != null && !address.getMainDivision().isEmpty())
        {
            addressRO.setMainDivision(address.getMainDivision());
        }

        if (address.getSubDivision() != null && !address.getSubDivision().isEmpty())
        {
            addressRO.setSubDivision(address.getSubDivision());
        }

        if (address.getPostBox() != null && !address.getPostBox().isEmpty())
        {
            addressRO.setPostBox(address.getPostBox());
        }

        // The type checks run in order and each later match overrides the earlier one: POSTAL is
        // the default, a store extension makes it STORE, and an address name of "EmailAddress"
        // makes it DIGITAL. A store address named "EmailAddress" therefore ends up DIGITAL.
        addressRO.setAddressType(AddressType.POSTAL);

        if (address.getExtension(AddressBOStoreExtension.class) != null)
        {
            addressRO.setAddressType(AddressType.STORE);
        }

        if ("EmailAddress".equals(address.getAddressName()))
        {
            addressRO.setAddressType(AddressType.DIGITAL);
        }
    }

    protected void setAttributesValue(AddressRO addressRO, AddressBO address)
    {
        Collection<AttributeRO<?>> attributes = attributeROCollectionMapper.resolve(address);
        // A null or empty attribute collection leaves the AddressRO's attributes unset rather than
        // setting an empty list.
        if (attributes != null && !attributes.isEmpty())
        {
            addressRO.setAdditionalAttributes(attributes);
        }
    }
}
