/*
 * Error codes that the tax adapters store on a tax record when a calculation cannot finish.
 */
package com.cyrinor.adapter.taxation.std.capi;

/**
 * Common constants for all tax-service implementations
 */
public class Constants {
    public static final String ERROR_CODE_NO_TAX_RATE_AVAILABLE_FOR_SPECIFIED_TAX_CLASS = "NoTaxRateAvailableForSpecifiedTaxClass";
    public static final String ERROR_CODE_CURRENCY_MISSMATCH = "CurrencyMismatch";
}
