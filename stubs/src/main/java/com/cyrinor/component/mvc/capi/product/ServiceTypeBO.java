// Stand-in for the host's product service type: whether the product is a digital or a physical gift card.
package com.cyrinor.component.mvc.capi.product;

public class ServiceTypeBO
{
    private final boolean digitalGiftCard;
    private final boolean physicalGiftCard;

    public ServiceTypeBO(boolean digitalGiftCard, boolean physicalGiftCard)
    {
        this.digitalGiftCard = digitalGiftCard;
        this.physicalGiftCard = physicalGiftCard;
    }

    public boolean isDigitalGiftCard()
    {
        return digitalGiftCard;
    }

    public boolean isPhysicalGiftCard()
    {
        return physicalGiftCard;
    }
}
