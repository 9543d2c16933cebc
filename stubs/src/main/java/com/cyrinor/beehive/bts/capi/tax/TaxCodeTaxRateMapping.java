// Stand-in for the host's mapping of tax codes to rates and rate information.
package com.cyrinor.beehive.bts.capi.tax;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class TaxCodeTaxRateMapping
{
    private final Map<TaxCodeRef, BigDecimal> rates = new LinkedHashMap<>();
    private final Map<TaxCodeRef, Map<String, Object>> infos = new HashMap<>();

    public void createEntry(TaxCodeRef ref)
    {
        rates.putIfAbsent(ref, null);
    }

    public Set<TaxCodeRef> getTaxCodeRefs()
    {
        return rates.keySet();
    }

    public BigDecimal getTaxRate(TaxCodeRef ref)
    {
        return rates.get(ref);
    }

    public void setTaxRate(TaxCodeRef ref, BigDecimal rate)
    {
        rates.put(ref, rate);
    }

    public Object getTaxRateInfo(TaxCodeRef ref, String key)
    {
        Map<String, Object> info = infos.get(ref);
        return info == null ? null : info.get(key);
    }

    public void setTaxRateInfo(TaxCodeRef ref, String key, Object value)
    {
        infos.computeIfAbsent(ref, r -> new HashMap<>()).put(key, value);
    }
}
