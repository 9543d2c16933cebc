// Stand-in for the host's rebate applied to an order, bucket or line item.
package com.cyrinor.component.promotion.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.foundation.quantity.Money;

public interface AppliedRebateBO extends BusinessObject
{
    String getType();

    Money getAmountNet();

    Money getAmountGross();

    String getCode();

    String getDescription();
}
