// Stand-in for the host's currency: the ISO 4217 code.
package com.cyrinor.beehive.core.capi.currency;

public interface Currency
{
    String getMnemonic();
}
