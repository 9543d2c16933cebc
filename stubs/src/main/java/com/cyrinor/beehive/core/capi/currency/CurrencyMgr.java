// Stand-in for the host's currency manager: a currency by its ISO 4217 code.
package com.cyrinor.beehive.core.capi.currency;

public class CurrencyMgr
{
    public Currency getCurrency(String mnemonic)
    {
        return mnemonic == null ? null : () -> mnemonic;
    }
}
