package com.cyrinor.adapter.giftcard_std;

import com.cyrinor.adapter.giftcard_std.internal.orm.GiftCardPO;
import com.cyrinor.adapter.giftcard_std.internal.orm.GiftCardTransactionPO;
import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.xcs.common.ProductRef;
import com.cyrinor.component.product.capi.ProductBO;

import java.util.Date;

/**
 * 
 * Gift Card util methods
 * 
 */
public interface GiftCardUtils
{
    /**
     * Gets current user
     * 
     * @return User
     */
	public User getCurrentUser();
	
	
	/**
	 * Calculates the current amount of the gift card .
	 * 
	 * @param giftCard source gift card
	 * @return current amount
	 */
    public Money getCurrentAmount(GiftCardPO giftCard);

    /**
     * Returns the transaction with sequence number 1. That is the number createGiftCardTransaction
     * gives the first transaction of a card, because numbering starts at the highest existing
     * number plus one. The implementation expects exactly one such transaction per card and
     * domain, and fails the precondition if it finds more.
     */
    public GiftCardTransactionPO getGiftCardFirstTransaction(GiftCardPO giftCard);
    
    /**
     * Gets the gift card from repostiory.
     * 
     * @param cardNumber
     * @param cardPIN
     * @param domainID
     * @return GiftCardPO
     */
    public GiftCardPO getGiftCardPO(String cardNumber, String cardPIN, String domainID);
    
    /**
     * Gets the digital gift card from repostiory.
     *
     * @param cardNumber
     * @param domainID
     * @return GiftCardPO
     */
    public GiftCardPO getDigitalGiftCard(String cardNumber, String domainID);
    
    /**
     * Gets the physical gift card from repostiory.
     * 
     * @param cardNumber
     * @param cardPIN
     * @param domainID
     * @return GiftCardPO
     */
    public GiftCardPO getPhysicalGiftCard(String cardNumber, String cardPIN, String domainID);
    
    /**
     * Gets related domain ID for the current request
     * 
     * @return the domain id related to the request
     */
    public String getRequestApplicationDomainID();
    
    /**
     * Creates gift card transaction.
     * 
     * @param giftCard current gift card
     * @param amount current transaction amount
     * @param user current user
     * @param date transaction date
     * @param orderNumber current order number 
     * @param paymentTransactionID 
     */
    public void createGiftCardTransaction(GiftCardPO giftCard, Money amount, User user, Date date, String orderNumber, String paymentTransactionID);
    
    /**
     * 
     * Gets product by {@link ProductRef}
     * @param productRef 
     * @return product or null if not exist.
     */
    public ProductBO getProductBOByProductRef(ProductRef productRef);
    
    /**
     * Select first product line item related to gift card
     * 
     * @param giftCard gift card
     * @return product line item
     */
    public ProductLineItem getRelatedProductLineItem(GiftCardPO giftCard);
    
}
