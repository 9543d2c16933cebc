/*
 * Holds the account ID and currency code shared by the tracking containers; the currency is kept
 * only as the Currency's mnemonic string.
 */
package com.cyrinor.adapter.gtm.internal.container;

import com.cyrinor.beehive.core.capi.currency.Currency;

/**
 * Abstract base class that contains common properties required for all tracking containers.
 *
 */
public abstract class BaseContainer
{
    private String accountID;
    private String currency;
    
    public String getAccountID()
    {
        return accountID;
    }
    
    public void setAccountID(final String anAccountID)
    {
        this.accountID = anAccountID;
    }
    
    public String getCurrency()
    {
        return currency;
    }
    
    /**
     * aCurrency must not be null, as its mnemonic is read at once.
     */
    public void setCurrency(final Currency aCurrency)
    {
        this.currency = aCurrency.getMnemonic();
    }
}
