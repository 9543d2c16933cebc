// Stand-in for the host's result of verifying payment instrument data: errors by field (valid when none).
package com.cyrinor.beehive.bts.capi.payment;

import com.cyrinor.platform.property.capi.validation.ConstraintViolation;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PIIDataVerificationResult
{
    /** The error code setMissingError stores. */
    public static final String MISSING = "Missing";
    /** The error code setInvalidError stores. */
    public static final String INVALID = "Invalid";

    private final PaymentService paymentService;
    private final Map<String, String> data;
    private PaymentInstrumentInfo paymentInstrumentInfo;
    private final Map<String, String> errors = new LinkedHashMap<>();
    private final List<ConstraintViolation> validationErrors = new ArrayList<>();

    public PIIDataVerificationResult(PaymentService paymentService, Map<String, String> data)
    {
        this.paymentService = paymentService;
        this.data = data;
    }

    public PIIDataVerificationResult(PaymentService paymentService, Map<String, String> data, PaymentInstrumentInfo paymentInstrumentInfo)
    {
        this(paymentService, data);
        this.paymentInstrumentInfo = paymentInstrumentInfo;
    }

    public boolean isValid()
    {
        return errors.isEmpty() && validationErrors.isEmpty();
    }

    public void setError(String field, String error)
    {
        errors.put(field, error);
    }

    public void setMissingError(String field)
    {
        errors.put(field, MISSING);
    }

    public void setInvalidError(String field)
    {
        errors.put(field, INVALID);
    }

    public Map<String, String> getErrors()
    {
        return errors;
    }

    public void addValidationErrors(List<ConstraintViolation> violations)
    {
        validationErrors.addAll(violations);
    }
}
