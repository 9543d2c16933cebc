// Stand-in for the host's (legacy) payment service capabilities.
package com.cyrinor.beehive.bts.capi.payment;

public interface PaymentServiceCapabilities
{
    default java.util.Iterator<ConfigurationParameterDeclaration> getConfigurationValues()
    {
        return java.util.Collections.emptyIterator();
    }

    default boolean isCapturingAuthorization()
    {
        return false;
    }

    default boolean isRedirectBeforeCheckoutRequired()
    {
        return false;
    }
}
