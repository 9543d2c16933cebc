// Stand-in for the host's currency manager: a currency by its ISO 4217 code; the lead currency (default USD;
// a run or test may set another).
package com.cyrinor.beehive.core.capi.currency;

public class CurrencyMgr
{
    private static volatile String leadCurrencyMnemonic = "USD";

    public Currency getCurrency(String mnemonic)
    {
        return mnemonic == null ? null : () -> mnemonic;
    }

    public String getLeadCurrencyMnemonic()
    {
        return leadCurrencyMnemonic;
    }

    public void setLeadCurrencyMnemonic(String mnemonic)
    {
        leadCurrencyMnemonic = mnemonic;
    }
}
