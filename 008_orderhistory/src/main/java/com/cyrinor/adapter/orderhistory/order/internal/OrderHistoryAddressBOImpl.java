/*
 * Presents a stored order address resource as an address business object for order-history views.
 * Every getter reads straight from the wrapped resource on each call, unwrapping optional values
 * to null and sharing values where the address model has two names for one field. Members without
 * a source in the resource return null, and remove does nothing.
 */
package com.cyrinor.adapter.orderhistory.order.internal;

import com.cyrinor.api.remote.resource.object.common.address.v1.AddressRO;
import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObject;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.component.address.capi.AddressBO;
import com.cyrinor.component.address.capi.AddressBORepository;

/**
 *
 * Implementation of {@link AddressBO} backed by an {@link AddressRO}.
 * <p>
 * Only part of the methods read from the resource object; the remaining
 * methods return null or do nothing.
 *
 */
public class OrderHistoryAddressBOImpl extends AbstractBusinessObject implements AddressBO
{

    /**
     * The single data source; getters reach into it and its contact part on every call, so no
     * values are copied at construction.
     */
    private AddressRO addressRO;

    /**
     * Initializes a new instance of a {@link OrderHistoryAddressBOImpl} with
     * the passed {@code id}, the passed context {@code ctx} and the passed
     * {@link AddressRO}.
     *
     * @param id
     *            ID of this business object instance.
     * @param ctx
     *            Context of this business object instance.
     * @param addressRO
     *            Resource object representation of this address.
     */
    public OrderHistoryAddressBOImpl(final String id, final BusinessObjectContext ctx, AddressRO addressRO)
    {
        super(id, ctx);
        this.addressRO = addressRO;
    }

    @Override
    public String getAddressID()
    {
        // The resource carries no address ID, so this is always null; the ID given to the
        // constructor is the only identifier.
        return null;
    }

    @Override
    public String getFirstName()
    {
        return addressRO.getContact().getFirstName();
    }

    @Override
    public String getLastName()
    {
        return addressRO.getContact().getLastName();
    }

    @Override
    public String getTitle()
    {
        // Optional contact fields are unwrapped with orElse(null), so callers see null rather than
        // an empty Optional; first and last name are read directly.
        return addressRO.getContact().getTitle().orElse(null);
    }

    @Override
    public String getSecondName()
    {
        return addressRO.getContact().getSecondName().orElse(null);
    }

    @Override
    public String getHonorific()
    {
        return addressRO.getContact().getHonorific().orElse(null);
    }

    @Override
    public String getPhoneHome()
    {
        return addressRO.getContact().getPhoneHome().orElse(null);
    }

    @Override
    public String getPhoneBusiness()
    {
        return addressRO.getContact().getPhoneBusiness().orElse(null);
    }

    @Override
    public String getFax()
    {
        return addressRO.getContact().getFax().orElse(null);
    }

    @Override
    public String getEMail()
    {
        return addressRO.getContact().getEmail().orElse(null);
    }

    @Override
    public String getAddressName()
    {
        return null;
    }

    @Override
    public String getAddress1()
    {
        return addressRO.getAddressLine1();
    }

    @Override
    public String getAddress2()
    {
        return addressRO.getAddressLine2().orElse(null);
    }

    @Override
    public String getAddress3()
    {
        return addressRO.getAddressLine3().orElse(null);
    }

    @Override
    public String getCity()
    {
        return addressRO.getCity();
    }

    @Override
    public String getPostalCode()
    {
        return addressRO.getPostalCode();
    }

    @Override
    public String getState()
    {
        // State and province both map to the resource's main division, so for one address both
        // return the same value.
        return addressRO.getMainDivision().orElse(null);
    }

    @Override
    public String getProvince()
    {
        return addressRO.getMainDivision().orElse(null);
    }

    @Override
    public String getCounty()
    {
        // County comes from the sub division.
        return addressRO.getSubDivision().orElse(null);
    }

    @Override
    public String getCompanyName()
    {
        return null;
    }

    @Override
    public String getCompanyName2()
    {
        return null;
    }

    @Override
    public String getPhoneMobile()
    {
        return addressRO.getContact().getPhoneMobile().orElse(null);
    }

    @Override
    public String getStreet()
    {
        // The street getters delegate to the address-line getters, so the first to third street
        // and address lines always agree.
        return getAddress1();
    }

    @Override
    public String getStreet2()
    {
        return getAddress2();
    }

    @Override
    public String getStreet3()
    {
        return getAddress3();
    }

    @Override
    public String getPrefecture()
    {
        return null;
    }

    @Override
    public String getCountry()
    {
        // Only the country code is available: the country name is null while getCountryCode
        // returns the resource's code.
        return null;
    }

    @Override
    public String getRegion()
    {
        return null;
    }

    @Override
    public String getCountryCode()
    {
        return addressRO.getCountryCode();
    }

    @Override
    public String getPostBox()
    {
        return addressRO.getPostBox().orElse(null);
    }

    @Override
    public String getPhoneBusinessDirect()
    {
        return addressRO.getContact().getPhoneBusinessDirect().orElse(null);
    }

    @Override
    public AddressBORepository getAddressBORepository()
    {
        // No repository backs these addresses, so null is returned here and remove has no effect.
        return null;
    }

    @Override
    public void remove()
    {

    }

}
