// Stand-in for the host's surcharge business object (item, bucket or payment surcharge).
package com.cyrinor.component.calculation.capi.orderprocess;

import com.cyrinor.beehive.foundation.quantity.Money;

import java.util.Collection;

public interface SurchargeBO
{
    Money getAmountNet();

    Money getAmountGross();

    String getDisplayName();

    String getDescription();

    Collection<? extends AppliedTax> getTaxes();
}
