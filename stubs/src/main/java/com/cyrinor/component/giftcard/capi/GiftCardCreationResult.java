// Stand-in for the host's result of issuing gift cards: a status (0 = success).
package com.cyrinor.component.giftcard.capi;

public class GiftCardCreationResult
{
    private int status;

    public int getStatus()
    {
        return status;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }
}
