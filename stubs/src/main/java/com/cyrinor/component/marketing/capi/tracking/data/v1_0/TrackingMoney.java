// Stand-in for the host's tracking data: an amount.
package com.cyrinor.component.marketing.capi.tracking.data.v1_0;

import java.math.BigDecimal;

public class TrackingMoney
{
    private BigDecimal value;

    public BigDecimal getValue()
    {
        return value;
    }

    public void setValue(BigDecimal value)
    {
        this.value = value;
    }
}
