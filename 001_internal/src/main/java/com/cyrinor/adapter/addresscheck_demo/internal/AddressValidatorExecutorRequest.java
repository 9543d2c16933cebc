package com.cyrinor.adapter.addresscheck_demo.internal;

import com.cyrinor.component.address.capi.AddressBO;

/**
 * <p>
 * Question dataholder to be passed between the service adapter AddressValidator and the executor.
 * <p/>
 * AddressValidatorExecutorRequest is the the data carrier for the questions sent by the service adapter to the executor.
 * In this case the data item consists of a single AddressBO address.
 * <p/>
 * AddressValidatorExecutorResponse is the the data carrier for the answers returned by the service executor to the
 * service adapter. In this case the data item consists of a single AddressValidationResponse answer.
 * 
 */
public class AddressValidatorExecutorRequest
{
    /**
     * The internal address value to be evaluated by the Executor chain.
     */
    private final AddressBO payload;

    /**
     * Creates a question including the passed address value to get validated.
     * 
     * @param aValue the value to be stored.
     */
    public AddressValidatorExecutorRequest(AddressBO aValue)
    {
        // The address is stored as given; null is not rejected here.
        payload = aValue;
    }

    /**
     * Returns the internal value of the address that has to be validated.
     * 
     * @return the internal value of the validated address.
     */
    public AddressBO getPayload()
    {
        // Returns the same AddressBO reference that was passed in.
        return payload;
    }
}
