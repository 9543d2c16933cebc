// Stand-in for the host's tax manager over an in-memory tax-rate table (tax class, site domain, optional
// ship-to country); rate information carries "jurisdictionId". The result is a new mapping.
package com.cyrinor.beehive.bts.capi.tax;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.profile.Address;
import java.math.BigDecimal;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.inject.Singleton;

@Singleton
public class TaxMgr
{
    private final Map<String, Object[]> rates = new ConcurrentHashMap<>();

    private static String key(String taxClassID, String domainName, String countryCode)
    {
        return taxClassID + "|" + domainName + "|" + (countryCode == null ? "" : countryCode);
    }

    /** Host data: a rate for a tax class in a site, for one ship-to country or (null) for any. */
    public void addTaxRate(String taxClassID, String domainName, String countryCode, BigDecimal rate,
                    String jurisdictionID)
    {
        rates.put(key(taxClassID, domainName, countryCode), new Object[] { rate, jurisdictionID });
    }

    public TaxCodeTaxRateMapping lookupTaxRates(Date date, Domain site, TaxCodeTaxRateMapping request,
                    Address shipTo)
    {
        TaxCodeTaxRateMapping result = new TaxCodeTaxRateMapping();
        for (TaxCodeRef ref : request.getTaxCodeRefs())
        {
            String domainName = ref.getDomainName() != null ? ref.getDomainName() : site.getDomainName();
            Object[] rate = shipTo == null ? null : rates.get(key(ref.getTaxClassID(), domainName, shipTo.getCountryCode()));
            if (rate == null)
            {
                rate = rates.get(key(ref.getTaxClassID(), domainName, null));
            }
            result.createEntry(ref);
            if (rate != null)
            {
                result.setTaxRate(ref, (BigDecimal)rate[0]);
                result.setTaxRateInfo(ref, "jurisdictionId", rate[1]);
            }
        }
        return result;
    }
}
