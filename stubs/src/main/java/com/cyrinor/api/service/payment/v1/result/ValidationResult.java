// Stand-in for the host API's validation result (the findings are the result's errors).
package com.cyrinor.api.service.payment.v1.result;

public class ValidationResult
{
}
