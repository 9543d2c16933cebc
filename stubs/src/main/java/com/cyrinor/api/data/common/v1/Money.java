// Stand-in for the host API's money: value and currency code.
package com.cyrinor.api.data.common.v1;

import java.math.BigDecimal;

public interface Money
{
    BigDecimal getValue();

    String getCurrency();
}
