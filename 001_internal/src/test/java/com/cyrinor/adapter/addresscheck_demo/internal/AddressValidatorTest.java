/*
 * Tests the address validation adapter that the service registry creates under the name
 * "addressCheck". A one-time boot registers a region resolver that knows only US postal code 94105
 * as CA, and then fetches the validator. Each test builds an address from a dynamic proxy and
 * passes it through validate. Together the tests expect these outcomes: "street1" gets
 * suggestions, "street2" or a missing line fails, a postal code matching its state is okay, a
 * mismatched state is corrected by suggestion, and a null address is a processing error.
 */
package com.cyrinor.adapter.addresscheck_demo.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.component.address.capi.AddressBO;
import com.cyrinor.component.addresscheck.capi.AddressValidationRequest;
import com.cyrinor.component.addresscheck.capi.AddressValidationResponse;
import com.cyrinor.component.addresscheck.capi.AddressValidationResults;
import com.cyrinor.component.addresscheck.capi.AddressValidator;
import com.cyrinor.component.region.capi.region.RegionRepository;
import com.cyrinor.component.region.capi.regionresolver.RegionResolver;
import com.cyrinor.standin.Boot;
import com.cyrinor.standin.ServiceRegistry;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class AddressValidatorTest
{
    static AddressValidator validator;

    @BeforeAll
    static void boot()
    {
        Boot.start();
        RegionRepository regions = new RegionRepository();
        // This is the only known location, so postal code 94105 resolves to CA, and the okay and
        // mismatched-state tests both depend on it.
        regions.addLocation("US", "94105", "CA");
        // The resolver is stored as the app's named object "regionResolver" before the validator
        // is fetched and before any test runs.
        AppContextUtil.getCurrentAppContext().getApp().setNamedObject("regionResolver", new RegionResolver(regions));
        // The adapter is configured with no settings at all.
        ServiceRegistry.configure("addressCheck", "AddressValidatorServiceDefinition", Map.of());
        validator = ServiceRegistry.getServiceAdapter("addressCheck", AddressValidator.class);
    }

    /**
     * Every call on the returned proxy answers with the value stored under the method's name, and
     * arguments are ignored. Unlisted methods return null, and a primitive return type would then
     * fail on unboxing.
     */
    static AddressBO address(String line1, String postalCode, String mainDivision)
    {
        Map<String, Object> values = new HashMap<>();
        values.put("getAddressLine1", line1);
        values.put("getPostalCode", postalCode);
        values.put("getMainDivision", mainDivision);
        values.put("getCountryCode", "US");
        values.put("getCity", "San Francisco");
        // Each address gets its own fresh business object context.
        values.put("getContext", new BusinessObjectContext());
        return (AddressBO)Proxy.newProxyInstance(AddressBO.class.getClassLoader(), new Class<?>[] { AddressBO.class },
                        (proxy, method, args) -> values.get(method.getName()));
    }

    static AddressValidationResponse validate(AddressBO address)
    {
        // The address may be null, which missingAddressIsProcessingError relies on.
        return validator.validateAddress(new AddressValidationRequest(address));
    }

    @Test
    void street1GivesTwoSuggestions()
    {
        AddressValidationResponse response = validate(address("street1", null, null));
        assertEquals(AddressValidationResults.ADDRESS_VALIDATION_SUGGESTLIST, response.getResult());
        assertEquals(2, response.getSuggestedAddresses().size());
        AddressBO first = response.getSuggestedAddresses().get(0);
        // The suggestion's city "San Francisco" comes from the input address, while street and URN
        // are new values.
        assertEquals("new_street1", first.getStreet());
        assertEquals("San Francisco", first.getCity());
        assertEquals("urn:address:suggestion:demo:1", first.getURN());
        assertEquals("new_street2", response.getSuggestedAddresses().get(1).getAddressLine1());
    }

    @Test
    void addressLineRules()
    {
        // "street2" and a null first line are both expected to fail outright, with no suggestion
        // list.
        assertEquals(AddressValidationResults.ADDRESS_VALIDATION_FAILED, validate(address("street2", null, null)).getResult());
        assertEquals(AddressValidationResults.ADDRESS_VALIDATION_FAILED, validate(address(null, null, null)).getResult());
        // 94105 with CA matches the registered location, so the result is okay and the suggestion
        // list is empty rather than null.
        AddressValidationResponse okay = validate(address("Main St 1", "94105", "CA"));
        assertEquals(AddressValidationResults.ADDRESS_VALIDATION_OKAY, okay.getResult());
        assertTrue(okay.getSuggestedAddresses().isEmpty());
    }

    @Test
    void postalCodeOfAnotherStateSuggestsResolvedState()
    {
        // The line is "street1" again, but the state mismatch takes precedence: the test expects
        // one suggestion that keeps the line and replaces NY with the resolved CA, not the two
        // street suggestions.
        AddressValidationResponse response = validate(address("street1", "94105", "NY"));
        assertEquals(AddressValidationResults.ADDRESS_VALIDATION_SUGGESTLIST, response.getResult());
        assertEquals(1, response.getSuggestedAddresses().size());
        assertEquals("CA", response.getSuggestedAddresses().get(0).getMainDivision());
        assertEquals("street1", response.getSuggestedAddresses().get(0).getAddressLine1());
    }

    @Test
    void missingAddressIsProcessingError()
    {
        AddressValidationResponse response = validate(null);
        assertEquals(AddressValidationResults.ADDRESS_VALIDATION_PROCESSING_ERROR, response.getResult());
        // Even on a processing error the suggestion list is expected to be empty, never null.
        assertTrue(response.getSuggestedAddresses().isEmpty());
    }
}
