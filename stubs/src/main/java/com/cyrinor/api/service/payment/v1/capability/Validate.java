// Stand-in for the host API's capability of validating payment parameters (by their constraints).
package com.cyrinor.api.service.payment.v1.capability;

import com.cyrinor.api.data.payment.v1.PaymentContext;
import com.cyrinor.api.data.payment.v1.PaymentParameterGroup;
import com.cyrinor.api.service.common.v1.Result;
import com.cyrinor.api.service.payment.v1.Payable;
import com.cyrinor.api.service.payment.v1.result.ValidationResult;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.property.PropertyEngineMgr;
import com.cyrinor.platform.property.capi.PropertyEngine;
import com.cyrinor.platform.property.capi.PropertyGroupValue;
import com.cyrinor.platform.property.capi.model.PropertyGroupDescriptor;
import com.cyrinor.platform.property.capi.validation.ConstraintViolation;
import java.util.Collection;

public interface Validate extends PaymentCapability
{
    /**
     * The host's form validation: each group's values against the constraints of its @PropertyGroup interface
     * (the group id); state "Success", or "Failure" with an error per violation (reason: the property id, or the
     * group id for a group constraint; message: the constraint's message template).
     */
    default Result<ValidationResult> validate(PaymentContext context, Payable payable, Collection<PaymentParameterGroup> parameterGroups)
    {
        Result<ValidationResult> result = new Result<>(new ValidationResult());
        result.setState("Success");
        PropertyEngine engine = NamingMgr.getManager(PropertyEngineMgr.class).getPropertyEngine();
        for (PaymentParameterGroup group : parameterGroups)
        {
            PropertyGroupDescriptor descriptor;
            try
            {
                descriptor = engine.getPropertyGroupDescriptor(Class.forName(group.getId(), false, getClass().getClassLoader()));
            }
            catch(ClassNotFoundException e)
            {
                throw new IllegalArgumentException("Unknown payment parameter group " + group.getId(), e);
            }
            PropertyGroupValue value = new PropertyGroupValue(descriptor);
            group.getParameters().forEach(p -> value.setProperty(p.getName(), p.getValue()));
            for (ConstraintViolation violation : descriptor.getValidator().validate(value))
            {
                result.setState("Failure");
                result.addError(violation.getPath().getProperty() == null ? group.getId() : violation.getPath().getProperty().getID(),
                                violation.getMessageTemplate());
            }
        }
        return result;
    }
}
