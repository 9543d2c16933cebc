package com.cyrinor.adapter.addresscheck_demo.internal;

import com.cyrinor.component.addresscheck.capi.AddressValidationResponse;

/**
 * The answer to the question posed by the service adapter code.
 */
public class AddressValidatorExecutorResponse
{
    /**
     * The internal answer value returned by the service executor.
     */
    private final AddressValidationResponse payload;

    /**
     * Creates an answer including the passed address validation response.
     * 
     * @param aValue the value to be stored.
     */
    public AddressValidatorExecutorResponse(AddressValidationResponse aValue)
    {
        // The response is stored as given; null is not rejected here.
        payload = aValue;
    }

    /**
     * Returns the internal value of the address validation result.
     * 
     * @return the internal value of the address validation result.
     */
    public AddressValidationResponse getPayload()
    {
        // Returns the same response object the executor filled.
        return payload;
    }
}
