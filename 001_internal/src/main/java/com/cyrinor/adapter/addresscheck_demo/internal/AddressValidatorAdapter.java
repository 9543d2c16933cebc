package com.cyrinor.adapter.addresscheck_demo.internal;

import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.addresscheck.capi.AddressValidationRequest;
import com.cyrinor.component.addresscheck.capi.AddressValidationResponse;
import com.cyrinor.component.addresscheck.capi.AddressValidationResults;
import com.cyrinor.component.addresscheck.capi.AddressValidator;
import com.cyrinor.component.service.capi.ServiceException;
import com.cyrinor.component.service.capi.chain.adapter.MultiOperationAdapter;
import com.cyrinor.component.service.capi.chain.envelope.Envelope;
import com.cyrinor.component.service.capi.config.ConfigurationException;
import com.cyrinor.component.service.capi.service.ServiceConfigurationBO;

/**
 * <p>
 * The implementation of the {@link AddressValidator} interface. In this case, it is based on a combination of a service
 * adapter base class and the interface which makes it a service layer plugin.
 * <br/>
 * Additionally, the address validation executor to be used by the MulitOperationAdapter is added.
 * 
 */
public class AddressValidatorAdapter extends MultiOperationAdapter implements AddressValidator
{
    /**
     * Classifier for the 'VALIDATE_ADDRESS' operation
     */
    private static final String OPERATION_VALIDATE_ADDRESS = "VALIDATE_ADDRESS";

    /**
     * Constructor for the adapter.
     * 
     * @throws ConfigurationException
     */
    public AddressValidatorAdapter(ServiceConfigurationBO serviceConfiguration, Class<?> serviceInterface)
                    throws ConfigurationException
    {
        // The raw Class cast lets the wildcard-typed parameter be passed to the superclass
        // constructor. Java requires this call to come first, so the type check can only follow
        // it.
        super(serviceConfiguration, (Class)serviceInterface);

        // Only AddressValidator or its subtypes are accepted. Any other interface fails
        // construction with IllegalArgumentException.
        if (!AddressValidator.class.isAssignableFrom(serviceInterface))
        {
            throw new IllegalArgumentException(AddressValidator.class.getName()
                            .concat(" does not support ")
                            .concat(serviceInterface.getName())
                            .concat("."));
        }

        // setup the address validation executors
        AddressValidatorExecutor persistentAddressValidator = new AddressValidatorExecutor();
        // Fills the executor's @Inject fields, including the UUID generator. Without this,
        // building a suggestion would throw inside the executor, which then reports a
        // ServiceException.
        NamingMgr.injectMembers(persistentAddressValidator);
        // Registered under the same key that validateAddress invokes. If the two keys differed,
        // the lookup would find no executor.
        super.setExecutor(OPERATION_VALIDATE_ADDRESS, persistentAddressValidator);

    }

    /**
     * Invokes the address validation executor and returns the address validation response
     * 
     * TODO: implement exception handling
     */
    public AddressValidationResponse validateAddress(AddressValidationRequest addressValidationRequest)
    {
        // The request's AddressBO is passed as is; a null address is only detected inside the
        // executor.
        AddressValidatorExecutorRequest question = new AddressValidatorExecutorRequest(addressValidationRequest
                        .getAddressBO());
        Envelope<AddressValidatorExecutorRequest, AddressValidatorExecutorResponse> answer = null;
        try
        {
            // Any exception thrown by the invocation itself is logged and turned into an empty
            // UNDEFINED response. It is never propagated to the caller.
            answer = super.invoke(OPERATION_VALIDATE_ADDRESS, question);
        }
        catch (Exception e)
        {
            Logger.error(this, "Dummy handling", e);
            return new AddressValidationResponseImpl();
        }
        // Failures inside the executor come back in the envelope rather than as thrown exceptions,
        // so they must be checked here.
        ServiceException se = answer.getServiceException();
        if (se != null)
        {
            // DUMMY EXCEPTION HANDLING
            Logger.error(this, "Dummy handling", se);
            AddressValidationResponse response = new AddressValidationResponseImpl();
            // An executor error always yields PROCESSING_ERROR with an empty suggestion list,
            // whatever the executor had partly filled in.
            response.setResult(AddressValidationResults.ADDRESS_VALIDATION_PROCESSING_ERROR);
            return response;
        }
        // Without a service exception, the executor's own response object is handed back directly.
        return answer.getAnswer().getPayload();
    }
}
