// Stand-in for the host's tax record of one item.
package com.cyrinor.component.taxation.capi;

import com.cyrinor.beehive.foundation.quantity.Money;
import java.math.BigDecimal;
import java.util.Collection;

public interface SingleItemTaxRecord
{
    String getSitus();
    Jurisdiction getJurisdiction();
    void setJurisdiction(Jurisdiction jurisdiction);
    Money getCalculatedTax();
    void setCalculatedTax(Money amount);
    BigDecimal getEffectiveTaxRate();
    void setEffectiveTaxRate(BigDecimal rate);
    Money getTaxableAmount();
    void setTaxableAmount(Money amount);
    Money getNonTaxableAmount();
    void setNonTaxableAmount(Money amount);
    Boolean isFailure();
    void setFailure(Boolean flag);
    Boolean hasMultipleTaxes();
    Collection<? extends TaxItem> getTaxItems();
    String getFailureCode();
    void setFailureCode(String failureCode);
}
