// Stand-in for the host's address validation results.
package com.cyrinor.component.addresscheck.capi;

public enum AddressValidationResults
{
    ADDRESS_VALIDATION_UNDEFINED, ADDRESS_VALIDATION_OKAY, ADDRESS_VALIDATION_FAILED,
    ADDRESS_VALIDATION_SUGGESTLIST, ADDRESS_VALIDATION_PROCESSING_ERROR
}
