// Stand-in for the host's gift card balance result: status (0 = found), balance and whether the card is enabled.
package com.cyrinor.component.giftcard.capi;

import com.cyrinor.beehive.foundation.quantity.Money;

public class GiftCardTenderBalanceResult
{
    private int status;
    private Money tenderBalance;
    private boolean enabled;

    public int getStatus()
    {
        return status;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }

    public Money getTenderBalance()
    {
        return tenderBalance;
    }

    public void setTenderBalance(Money tenderBalance)
    {
        this.tenderBalance = tenderBalance;
    }

    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }
}
