// Stand-in for the host's exception for property group values that violate their constraints.
package com.cyrinor.platform.property.capi.validation;

import java.util.List;

public class ConstraintViolationException extends RuntimeException
{
    private static final long serialVersionUID = 1L;

    private final transient List<ConstraintViolation> violations;

    public ConstraintViolationException(List<ConstraintViolation> violations)
    {
        super(violations.size() + " constraint violation(s)");
        this.violations = violations;
    }
}
