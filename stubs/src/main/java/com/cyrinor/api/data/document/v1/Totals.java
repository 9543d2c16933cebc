// Stand-in for the host API's document totals.
package com.cyrinor.api.data.document.v1;

import com.cyrinor.api.data.common.v1.Money;

public interface Totals
{
    Money getGrandTotalGross();

    default Money getGrandTotalGrossMinusLimitedTender()
    {
        return null;
    }
}
