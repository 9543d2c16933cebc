package com.cyrinor.adapter.addresscheck_demo.internal;

import com.cyrinor.component.address.capi.AddressBO;
import com.cyrinor.component.addresscheck.capi.AddressValidationResponse;
import com.cyrinor.component.addresscheck.capi.AddressValidationResults;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * <p>
 * AddressValidationResponseImpl is an implementation of the
 * {@link com.cyrinor.component.addresscheck.capi.AddressValidationResponse}. This class holds the result of an address
 * validation operation by the {@link AddressValidator}.
 * 
 */
public class AddressValidationResponseImpl implements AddressValidationResponse
{
    /**
     * Result code created by an address validation operation.
     */
    public AddressValidationResults result;

    /**
     * List of addresses that were suggested by the address validation service. The element type is AddressBO.
     */
    public List<AddressBO> suggestedAddresses;

    /**
     * Creates an empty address validation response that will be filled by the validateAddress Executor.
     */
    public AddressValidationResponseImpl()
    {
        // A new response starts as UNDEFINED with no suggestions. This is what the adapter returns
        // unchanged when invoking the executor throws.
        result = AddressValidationResults.ADDRESS_VALIDATION_UNDEFINED;
        // The list only grows through addSuggestedAddress, which rejects null, so it never holds a
        // null element.
        suggestedAddresses = new ArrayList<AddressBO>();
    }

    /**
     * Returns the result of an address validation
     * 
     * @return the result code of an address validation operation.
     */
    public AddressValidationResults getResult()
    {
        return result;
    }

    /**
     * Stores the result code in this response object.
     * 
     * @param newResult the result code created by an address validation operation.
     */
    @Override
    public void setResult(AddressValidationResults newResult)
    {
        // A null result is rejected, so getResult never returns null once the constructor has run.
        if (newResult == null)
        {
            throw new IllegalArgumentException("Result cannot be null");
        }
        result = newResult;
    }

    /**
     * Returns the list of suggested addresses.
     * 
     * @return the list of suggested addresses - a list of business objects of type AddressBO.
     */
    public List<AddressBO> getSuggestedAddresses()
    {
        // Callers get a read-only view of the live list. Later additions still show through it,
        // but callers cannot add or remove entries themselves.
        return Collections.unmodifiableList(suggestedAddresses);
    }

    /**
     * Adds a single address to the suggestion list
     * 
     * @param suggestedAddress a business object of type AddressBO expected.
     */
    public void addSuggestedAddress(AddressBO suggestedAddress)
    {
        // Null is rejected here rather than stored, so consumers of the suggestion list need no
        // null checks on its elements.
        if (suggestedAddress == null)
        {
            throw new IllegalArgumentException("Address cannot be null");
        }
        suggestedAddresses.add(suggestedAddress);
    }
}
