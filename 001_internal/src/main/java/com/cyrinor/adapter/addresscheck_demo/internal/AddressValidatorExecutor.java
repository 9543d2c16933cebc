package com.cyrinor.adapter.addresscheck_demo.internal;

import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.util.UUIDGenerator;
import com.cyrinor.component.address.capi.AddressBO;
import com.cyrinor.component.addresscheck.capi.AddressValidationResults;
import com.cyrinor.component.region.capi.geoobject.Country;
import com.cyrinor.component.region.capi.geoobject.Location;
import com.cyrinor.component.region.capi.regionresolver.RegionResolver;
import com.cyrinor.component.service.capi.ServiceException;
import com.cyrinor.component.service.capi.chain.envelope.Envelope;
import com.cyrinor.component.service.capi.service.ExecutorService;

import javax.inject.Inject;

/**
 * <p>
 * AddressValidatorExecutor implements the ExecutorService interface and is a simple implementation to show the
 * functionality of address validation. This demo implementation can neither be used in a production environment nor is
 * it useful for anything else but demo purposes.
 * <p/>
 * If the state of the address does not match the state resolved from its postal code, a suggestion with the resolved
 * state is returned. Otherwise the first address line is checked: a missing line or "street2" fails the validation,
 * "street1" returns two suggested addresses and any other value is accepted.
 * 
 */
public class AddressValidatorExecutor
                implements ExecutorService<AddressValidatorExecutorRequest, AddressValidatorExecutorResponse>
{
    /**
     * Instances of this interface can be used to generate UUID's.
     */
    @Inject
    private UUIDGenerator uuidGenerator;

    /**
     * The region resolver used to check the region information supplied as part of the address.
     */
    private RegionResolver regionResolver;

    /**
     * This is called by the service layer to invoke the service's implementation.
     */
    @Override
    public void invoke(Envelope<AddressValidatorExecutorRequest, AddressValidatorExecutorResponse> exchange)
    {
        // create the response that shall be filled by the execution of the address validation process
        AddressValidationResponseImpl aResponse = new AddressValidationResponseImpl();
        // Any exception, such as a null payload, a missing region resolver or a missing UUID
        // generator, is reported through receiveError instead of being thrown.
        try
        {
            // The response is still sent after the catch below. It then carries whatever result
            // was set before the failure, or UNDEFINED.
            AddressBO addressForCheck = exchange.getQuestion().getPayload();
            SuggestedAddressBOImpl suggestedAddress = null;

            // The state check runs only when postal code, main division and country code are all
            // present. Otherwise validation falls through to the address line rules.
            if ((addressForCheck.getPostalCode() != null) && (addressForCheck.getMainDivision() != null)
                            && (addressForCheck.getCountryCode() != null))
            {
                suggestedAddress = getValidStateSuggestions(addressForCheck);
            }

            // A state mismatch takes precedence. In that case the address line 1 rules are never
            // applied.
            if (suggestedAddress != null)
            {
                aResponse.addSuggestedAddress(suggestedAddress);
                aResponse.setResult(AddressValidationResults.ADDRESS_VALIDATION_SUGGESTLIST);
            }
            else if (addressForCheck.getAddressLine1() == null)
            {
                aResponse.setResult(AddressValidationResults.ADDRESS_VALIDATION_FAILED);
            }
            else if (addressForCheck.getAddressLine1().equals("street1"))
            {
                // Each suggestion gets a fresh UUID as its business object ID. The "id" field set
                // below is separate and feeds getID and the URN, so this one's URN ends in ":1".
                suggestedAddress = new SuggestedAddressBOImpl(uuidGenerator.createUUIDString(), addressForCheck);
                suggestedAddress.setField("addressLine1", "new_street1");
                suggestedAddress.setField("id", "1");
                suggestedAddress.setField("firstName", addressForCheck.getFirstName());
                suggestedAddress.setField("lastName", addressForCheck.getLastName());
                suggestedAddress.setField("addressLine2", addressForCheck.getAddressLine2());
                suggestedAddress.setField("city", addressForCheck.getCity());
                suggestedAddress.setField("countryCode", addressForCheck.getCountryCode());
                suggestedAddress.setField("postalCode", addressForCheck.getPostalCode());
                suggestedAddress.setField("email", addressForCheck.getEMail());
                suggestedAddress.setField("mainDivision", addressForCheck.getMainDivision());
                aResponse.addSuggestedAddress(suggestedAddress);

                // The second suggestion differs only in address line 1 and an "id" of "2". Both
                // are added before the result is set.
                suggestedAddress = new SuggestedAddressBOImpl(uuidGenerator.createUUIDString(), addressForCheck);
                suggestedAddress.setField("addressLine1", "new_street2");
                suggestedAddress.setField("id", "2");
                suggestedAddress.setField("firstName", addressForCheck.getFirstName());
                suggestedAddress.setField("lastName", addressForCheck.getLastName());
                suggestedAddress.setField("addressLine2", addressForCheck.getAddressLine2());
                suggestedAddress.setField("city", addressForCheck.getCity());
                suggestedAddress.setField("countryCode", addressForCheck.getCountryCode());
                suggestedAddress.setField("postalCode", addressForCheck.getPostalCode());
                suggestedAddress.setField("email", addressForCheck.getEMail());
                suggestedAddress.setField("mainDivision", addressForCheck.getMainDivision());
                aResponse.addSuggestedAddress(suggestedAddress);
                aResponse.setResult(AddressValidationResults.ADDRESS_VALIDATION_SUGGESTLIST);
            }
            else if (addressForCheck.getAddressLine1().equals("street2"))
            {
                aResponse.setResult(AddressValidationResults.ADDRESS_VALIDATION_FAILED);
            }
            else
            {
                // Any other non-null line 1 is accepted, including an empty string; only null or
                // "street2" fails.
                aResponse.setResult(AddressValidationResults.ADDRESS_VALIDATION_OKAY);
            }
        }
        catch (Exception e)
        {
            exchange.receiveError(new ServiceException(e));
        }
        exchange.receive(new AddressValidatorExecutorResponse(aResponse));
    }

    /**
     * Returns a suggested address carrying the state resolved from the postal code, if it differs from the address'
     * state; otherwise null.
     */
    private SuggestedAddressBOImpl getValidStateSuggestions(AddressBO addressForCheck)
    {
        // An unknown country code yields no suggestion, and validation continues with the address
        // line rules.
        Country country = getRegionResolver().getRegionRepository().getCountry(addressForCheck.getCountryCode());
        if (country == null)
        {
            return null;
        }

        // A postal code that resolves to no location, or to a location without a state, also
        // yields no suggestion.
        Location location = getRegionResolver().getRegionRepository().getLocationByPostalCode(
                        addressForCheck.getPostalCode(), country);
        if ((location == null) || (location.getStateProvince() == null))
        {
            return null;
        }

        // The comparison is exact and case-sensitive. For example, a resolved state ID "CA"
        // against a main division "ca" produces a suggestion. A null resolved ID never does.
        if ((location.getStateProvince().getId() != null)
                        && (!location.getStateProvince().getId().equals(addressForCheck.getMainDivision())))
        {
            SuggestedAddressBOImpl suggestedAddress = new SuggestedAddressBOImpl(uuidGenerator.createUUIDString(),
                            addressForCheck);
            // Everything is copied from the checked address except the main division, which is
            // replaced by the resolved state ID below.
            suggestedAddress.setField("id", "2");
            suggestedAddress.setField("firstName", addressForCheck.getFirstName());
            suggestedAddress.setField("lastName", addressForCheck.getLastName());
            suggestedAddress.setField("addressLine1", addressForCheck.getAddressLine1());
            suggestedAddress.setField("addressLine2", addressForCheck.getAddressLine2());
            suggestedAddress.setField("city", addressForCheck.getCity());
            suggestedAddress.setField("countryCode", addressForCheck.getCountryCode());
            suggestedAddress.setField("postalCode", addressForCheck.getPostalCode());
            suggestedAddress.setField("email", addressForCheck.getEMail());
            suggestedAddress.setField("mainDivision", location.getStateProvince().getId());
            return suggestedAddress;
        }
        return null;
    }

    /**
     * Get the region resolver to be used to resolve the region information in AddressBOs.
     *
     * @return the region resolver to be used of type
     * {@link com.cyrinor.component.region.capi.regionresolver.RegionResolver}
     */
    protected RegionResolver getRegionResolver()
    {
        // The looked-up resolver is cached. If the lookup returns null, it is repeated on the next
        // call.
        if (regionResolver == null)
        {
            regionResolver = (RegionResolver)AppContextUtil.getCurrentAppContext().getApp()
                            .getNamedObject("regionResolver");
        }
        return regionResolver;
    }
}
