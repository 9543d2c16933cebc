// Stand-in for the host's gift card service interface, implemented by gift card cartridges.
package com.cyrinor.component.giftcard.capi;

import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.core.capi.domain.Domain;
import java.util.Collection;
import java.util.Map;

public interface GiftCardService
{
    String getServiceID();

    GiftCardCreationResult createGiftCards(ProductLineItem pli);

    GiftCardTenderBalanceResult determineTenderBalance(Map<String, Object> container);

    Collection<? extends Object> getAssociatedGiftCardCredentials(ProductLineItem pli);

    GiftCardServiceCapabilities getCapabilities();

    Map<String, Object> prepareOrderReceiptView(ProductLineItem pli, Domain domain);

    Map<String, Object> prepareBasketView(ProductLineItem pli, Domain domain);

    Map<String, Object> prepareUserAccountView(Domain domain);

    void voidGiftCards(ProductLineItem pli);

    Collection<?> prepareBackOfficeListView(Map<String, Object> parameters, Domain domain);

    void deleteGiftCards(Collection<String> giftCards);

    Object prepareBackOfficeDetailsView(String id, Domain domain);

    Object updateGiftCard(String id, Domain domain, Map<String, Object> parameters);

    boolean isGiftCardCancellable(String id);

    void updateGiftCardProperties(ProductLineItem pli, String pin, String number);
}
