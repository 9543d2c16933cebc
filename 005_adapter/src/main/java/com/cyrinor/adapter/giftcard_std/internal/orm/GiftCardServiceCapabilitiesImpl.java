/*
 * Supplies the gift card component, through GiftCardServiceCapabilities, with fixed template paths
 * for this adapter. Each getter returns a constant path under giftcard_std/simple_giftcard, for
 * the basket and order receipt line item views, the account page and the back-office list, search,
 * details and transaction views. Nothing is stored, so the methods can be called in any order.
 */
package com.cyrinor.adapter.giftcard_std.internal.orm;

import com.cyrinor.component.giftcard.capi.GiftCardServiceCapabilities;

/**
 * This class provides the simple Gift Card service capabilities of the adapter.
 *
 */
public class GiftCardServiceCapabilitiesImpl implements GiftCardServiceCapabilities
{
    /** {@inheritDoc} */
    @Override
    public String getBasketPliTemplate()
    {
        // Every path in this class shares the simple_giftcard folder, so moving the templates
        // means editing all seven literals.
        return "giftcard_std/simple_giftcard/GiftCardsBasketDetails.isml";
    }

    /** {@inheritDoc} */
    @Override
    public String getOrderReceiptPliTemplate()
    {
        return "giftcard_std/simple_giftcard/GiftCardsOrderReceiptDetails.isml";
    }

    /** {@inheritDoc} */
    @Override
    public String getMyAccountTemplate()
    {
        return "giftcard_std/simple_giftcard/GiftCardListMyAccount.isml";
    }

    /** {@inheritDoc} */
    @Override
    public String getBOGiftCardListTemplate()
    {
        return "giftcard_std/simple_giftcard/GiftCardList.isml";
    }

    /** {@inheritDoc} */
    @Override
    public String getBOGiftCardSearchFormTemplate()
    {
        return "giftcard_std/simple_giftcard/GiftCardSearch.isml";
    }

    /** {@inheritDoc} */
    @Override
    public String getBOGiftCardDetailsTemplate()
    {
        return "giftcard_std/simple_giftcard/GiftCardDetails.isml";
    }

    /** {@inheritDoc} */
    @Override
    public String getBOGiftCardTransactionsTemplate()
    {
        // The path is returned as given, so a renamed template file must be renamed here too.
        return "giftcard_std/simple_giftcard/GiftCardTransactions.isml";
    }

}
