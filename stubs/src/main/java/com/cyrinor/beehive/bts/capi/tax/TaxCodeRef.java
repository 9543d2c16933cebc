// Stand-in for the host's reference to a tax code (tax class id in a domain).
package com.cyrinor.beehive.bts.capi.tax;

import java.util.Objects;

public class TaxCodeRef
{
    private final String taxClassID;
    private final String domainName;

    public TaxCodeRef(String taxClassID, String domainName)
    {
        this.taxClassID = taxClassID;
        this.domainName = domainName;
    }

    public String getTaxClassID()
    {
        return taxClassID;
    }

    public String getDomainName()
    {
        return domainName;
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof TaxCodeRef && Objects.equals(taxClassID, ((TaxCodeRef)o).taxClassID)
                        && Objects.equals(domainName, ((TaxCodeRef)o).domainName);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(taxClassID, domainName);
    }
}
