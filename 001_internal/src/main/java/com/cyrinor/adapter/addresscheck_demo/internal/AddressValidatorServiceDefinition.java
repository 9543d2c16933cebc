package com.cyrinor.adapter.addresscheck_demo.internal;

import com.cyrinor.component.service.capi.service.AbstractServiceDefinition;

/**
 * <p>
 * AddressValidatorServiceDefinition creates the service definition for an AddressValidator and returns it to the
 * service layer.
 * 
 */
public class AddressValidatorServiceDefinition extends AbstractServiceDefinition
{
    /**
     * Constructor setting the associated adapter class for this service definition
     */
    public AddressValidatorServiceDefinition()
    {
        // Binds this definition to the adapter class. Its constructor rejects any service
        // interface that is not an AddressValidator.
        super(AddressValidatorAdapter.class);
    }
}
