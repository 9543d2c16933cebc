// Stand-in for the host's gift card service capabilities: the templates a gift card service shows.
package com.cyrinor.component.giftcard.capi;

public interface GiftCardServiceCapabilities
{
    String getBasketPliTemplate();

    String getOrderReceiptPliTemplate();

    String getMyAccountTemplate();

    String getBOGiftCardListTemplate();

    String getBOGiftCardSearchFormTemplate();

    String getBOGiftCardDetailsTemplate();

    String getBOGiftCardTransactionsTemplate();
}
