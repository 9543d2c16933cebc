package com.cyrinor.adapter.giftcard_std.internal.orm;

import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.foundation.quantity.CurrencyException;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.MoneyCalculator;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.beehive.xcs.capi.product.ProductMgr;
import com.cyrinor.beehive.xcs.common.ProductRef;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Class GiftCardDTO defines a representation of a gift card.
 */
public class GiftCardDTO
{
    /**
     * Enum GiftCardStatus defines the gift card lifecycle.
     */
    public enum GiftCardStatus
    {
        /**
         * Gift card has the full available amount
         */
        PENDING,

        /**
         * Gift card has some amount of its total amount
         */
        PARTIALLY_REDEEMED,

        /**
         * Gift card has no amount and cannot be spent to pay orders anymore
         */
        REDEEMED
    }

    /**
     * Enum GiftCardType defines the supported types of cards.
     */
    public enum GiftCardType
    {
        /**
         * DIGITAL
         */
        DIGITAL,

        /**
         * PHYSICAL
         */
        PHYSICAL,

        /**
         * All
         */
        ALL
    }

    /**
     * Resolved once, when the class is first initialized, so the object graph must be ready before
     * any gift card DTO is loaded; all instances share this manager.
     */
    private static ProductMgr productMgr = (ProductMgr)NamingMgr.getObjectGraph().getInstance(ProductMgr.class);

    /**
     * High precision keeps the running balance in getTransactions from rounding between steps;
     * each DTO has its own calculator.
     */
    private final MoneyCalculator moneyCalculator = MoneyCalculator.createHighPrecisionCalculator();

    /**
     * Not final and not set by the constructor; while it stays null, every sender, greeting and
     * recipient getter returns null.
     */
    private ProductLineItem productLineItem;

    private final String owner;
    private final Date   creationDate;
    private final String number;

    private final Money startAmount;
    private final Money amount;

    private final GiftCardPO giftCard;

    /**
     * @param theOwner
     *            the owner of the gift card
     * @param theCreationDate
     *            the creation date
     * @param theNumber
     *            the gift card number
     * @param initialValue
     *            the amount the gift card was charged with
     * @param remainingValue
     *            the amount not spent
     * @param aGiftCard
     *            the persistent gift card
     */
    public GiftCardDTO(String theOwner, Date theCreationDate, String theNumber, Money initialValue,
                    Money remainingValue, GiftCardPO aGiftCard)
    {
        owner = theOwner;
        creationDate = theCreationDate;
        number = theNumber;
        startAmount = initialValue;
        amount = remainingValue;
        giftCard = aGiftCard;
    }

    /**
     * @return the owner of the gift card
     */
    public String getOwner()
    {
        return owner;
    }

    /**
     * Returns the creation date of the gift card.
     *
     * @return the date the gift card was created
     */
    public Date getCreationDate()
    {
        return creationDate;
    }

    /**
     * Returns the gift card number.
     *
     * @return the gift card number
     */
    public String getNumber()
    {
        return number;
    }

    /**
     * Returns the gift card type.
     *
     * @return the gift card type, null if not set
     */
    public GiftCardType getType()
    {
        // The type is stored as text and upper-cased to match the constant names, so "digital"
        // maps to DIGITAL; text that matches no constant makes valueOf throw
        // IllegalArgumentException.
        if (!giftCard.getTypeNull())
        {
            return GiftCardType.valueOf(giftCard.getType().toUpperCase());
        }
        return null;
    }

    /**
     * Returns the gift card initial amount.
     *
     * @return the amount the gift card was charged with
     */
    public Money getStartAmount()
    {
        return startAmount;
    }

    /**
     * Returns the gift card remaining amount.
     * The amount is previously charged on the gift card minus the
     * amount spent in orders paid with this gift card.
     *
     * @return the amount not spent
     */
    public Money getAmount()
    {
        return amount;
    }

    /**
     * @return the UUID of the gift card
     */
    public String getID()
    {
        return giftCard.getUUID();
    }

    /**
     * @return the product the gift card refers to
     */
    public Product getTemplate()
    {
        ProductRef productRef = giftCard.getProductRef();
        // The reference is null when the persistent card lacks either its SKU or its domain name.
        return productMgr.getProductByProductRef(productRef);
    }

    /**
     * @return the template name of the gift card
     */
    public String getTemplateName()
    {
        return giftCard.getTemplateName();
    }

    /**
     * @return true if the gift card is enabled
     */
    public boolean isEnabled()
    {
        return giftCard.isEnabled();
    }

    /**
     * @return returns GiftCardStatus
     */
    public GiftCardStatus getStatus()
    {
        // Zero is checked first, so a card whose start amount is also zero reports REDEEMED, not
        // PENDING. compareTo ignores scale, so 20.0 and 20.00 count as equal. Example: start
        // 50.00, amount 20.00 gives PARTIALLY_REDEEMED.
        if (amount.getValue().compareTo(BigDecimal.ZERO) == 0)
        {
            return GiftCardStatus.REDEEMED;
        }
        if (amount.getValue().compareTo(startAmount.getValue()) == 0)
        {
            return GiftCardStatus.PENDING;
        }
        return GiftCardStatus.PARTIALLY_REDEEMED;
    }

    /**
     * Returns a collection of gift card payment transaction DTOs for this gift card.
     * The DTOs contain all information of a specific redemption transaction.
     *
     * @return a collection of gift card payment transaction
     */
    public Collection<GiftCardPaymentTransactionDTO> getTransactions()
    {
        List<GiftCardPaymentTransactionDTO> transactionList = new ArrayList<>();
        Iterator<GiftCardTransactionPO> giftCardTransactionIterator = giftCard.createGiftCardTransactionsIterator();
        // Running balance for the loop; rows are built in the relation's iteration order, and each
        // row starts where the previous one ended.
        Money initialValue = getStartAmount();

        while (giftCardTransactionIterator.hasNext())
        {
            GiftCardTransactionPO giftCardTransaction = giftCardTransactionIterator.next();

            // only transactions linked to a payment transaction
            if (!giftCardTransaction.getPaymenttransactionidNull())
            {
                Money spentValue = giftCardTransaction.getAmount();
                Money remainingValue = null;
                try
                {
                    // The stored amount is added, so a redemption is stored as a negative value:
                    // on a 50.00 card a stored -20.00 gives remaining 30.00 and, once negated
                    // below, spent 20.00.
                    remainingValue = moneyCalculator.add(initialValue, spentValue);
                }
                catch (SystemException | CurrencyException ex)
                {
                    // One transaction in another currency aborts the whole list with an unchecked
                    // exception; no partial list is returned.
                    throw new RuntimeException("Transactions of gift card '" + giftCard.getUUID()
                                    + "' have different currencies.", ex);
                }
                GiftCardPaymentTransactionDTO transaction = new GiftCardPaymentTransactionDTO(initialValue,
                                spentValue.getNegated(), remainingValue, giftCardTransaction);
                // Carries this row's result forward as the next row's starting value.
                initialValue = remainingValue;
                transactionList.add(transaction);
            }
        }
        return transactionList;
    }

    /**
     * Returns the sender email in case it was a gift card that was bought for a recipient
     * and null otherwise.
     *
     * @return sender email, null if not available
     */
    public String getSenderEmail()
    {
        return productLineItem != null ? productLineItem.getString("GIFTCARD_SenderEmail") : null;
    }

    /**
     * Returns the sender name in case it was a gift card that was bought for a recipient
     * and null otherwise.
     *
     * @return sender name, null if not available
     */
    public String getSenderName()
    {
        return productLineItem != null ? productLineItem.getString("GIFTCARD_SenderName") : null;
    }

    /**
     * Returns the greeting in case it was a gift card that was bought for a recipient
     * and null otherwise.
     *
     * @return greeting text, null if not available
     */
    public String getGreeting()
    {
        return productLineItem != null ? productLineItem.getText("GIFTCARD_GreetingMessage") : null;
    }

    /**
     * Returns the recipient email in case it was a gift card that was bought for a recipient
     * and null otherwise.
     *
     * @return recipient email, null if not available
     */
    public String getRecipientEmail()
    {
        // Recipient data comes from the line item's ship-to address, not from the gift card
        // itself.
        return productLineItem != null ? productLineItem.getShipToAddress().getEMail() : null;
    }

    /**
     * Returns the recipient first name in case it was a gift card that was bought for a recipient
     * and null otherwise.
     *
     * @return recipient first name, null if not available
     */
    public String getRecipientName()
    {
        return productLineItem != null ? productLineItem.getShipToAddress().getFirstName() : null;
    }

    /**
     * Sets the related product line item.
     *
     * @param aProductLineItem the related product line item
     */
    public void setRelatedProductLineItem(ProductLineItem aProductLineItem)
    {
        productLineItem = aProductLineItem;
    }
}
