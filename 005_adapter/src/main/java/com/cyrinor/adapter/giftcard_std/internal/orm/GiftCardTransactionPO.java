package com.cyrinor.adapter.giftcard_std.internal.orm;

import com.cyrinor.beehive.core.capi.domain.PersistentObjectPO;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;

import java.math.BigDecimal;
import java.util.Date;

public class GiftCardTransactionPO extends PersistentObjectPO
{
    // Public static ===============================================================================

    // static attribute descriptions
    public static AttributeDescription giftCardUUIDAttribute = null;
    /**
     * These descriptions stay null until the GiftCardTransactionPOFactory constructor assigns
     * them. Every accessor below passes them on, so a factory must be built before any instance is
     * used.
     */
    public static AttributeDescription transactionDateAttribute = null;
    public static AttributeDescription amountCodeAttribute = null;
    public static AttributeDescription amountValueAttribute = null;
    public static AttributeDescription userIDAttribute = null;
    public static AttributeDescription orderdocumentnoAttribute = null;
    public static AttributeDescription paymenttransactionidAttribute = null;
    public static AttributeDescription sequencenumberAttribute = null;
  
    // relation descriptions
    public static RelationDescription giftCardRelation = null;
  

    // Public ======================================================================================

    /**
     * Standard constructor.
     */
    public GiftCardTransactionPO(ORMObjectFactory fr, GiftCardTransactionPOKey key)
    {
        super(fr, key);
    }

    public String getFactoryName()
    {
        // This must equal GiftCardTransactionPOFactory.FACTORY_NAME, which spells out this class's
        // fully qualified name. Renaming or moving the class breaks that match.
        return this.getClass().getName();
    }

    /**
     * Initializes object after it has been created.
     */
    public void load()
    {
        refresh();
    }
    
    @Override
    public void onChange()
    {
        super.onChange();
    }

    /**
    * Returns the value for <code>giftCardUUID</code>.
    *
    * @return the value of giftCardUUID or '' (empty String), if the attribute is null.
    */
    public String getGiftCardUUID()
    {
        // A null attribute reads back as an empty string. Use getGiftCardUUIDNull to tell unset
        // from empty.
        final String value = (String)getAttributeValue(giftCardUUIDAttribute);
        return (value != null) ? value : "";
    }

    /**
    * Returns true, if the attribute value of <code>giftCardUUID</code> is null.
    *
    * @return true, if the value is null.
    */
    public boolean getGiftCardUUIDNull()
    {
        return getAttributeValue(giftCardUUIDAttribute) == null;
    }

    /**
    * Returns the value for <code>transactionDate</code>.
    *
    * @return the value of transactionDate, or null if the attribute is null.
    */
    public Date getTransactionDate()
    {
        return (Date) getAttributeValue(transactionDateAttribute);
    }

    /**
    * Defines a new value for the <code>transactionDate</code> attribute.
    *
    * @param aValue transactionDate
    */
    public void setTransactionDate(Date aValue)
    {
        // onChange fires only when setAttributeValue reports a change, so writing the same value
        // again triggers nothing. All setters below follow this rule.
        if (setAttributeValue(transactionDateAttribute, aValue))
        {
            onChange();
        }
    }

    /**
    * Returns true, if the attribute value of <code>transactionDate</code> is null.
    *
    * @return true, if the value is null.
    */
    public boolean getTransactionDateNull()
    {
        return getAttributeValue(transactionDateAttribute) == null;
    }

    /**
    * Updates the attribute value of <code>transactionDate</code> to null.
    *
    * @param flag ignored, the value is always set to null
    */
    public void setTransactionDateNull(boolean flag)
    {
        if (setAttributeValue(transactionDateAttribute, null))
        {
            onChange();
        }
    }
    /**
     * Returns the value for <code>amount</code>.
     *
     * @return the value of amount or '' (empty Money), if the attribute is null.
     */
    public Money getAmount()
    {
        // The amount is stored in two columns, a currency code and a decimal value. Missing parts
        // are filled in instead of reported: a null code becomes an empty mnemonic and a null
        // value becomes 0. A fully unset amount therefore reads as a zero Money with empty
        // currency, so check getAmountNull first.
        String amountCode = (String)getAttributeValue(amountCodeAttribute);
        BigDecimal amountValue = (BigDecimal)getAttributeValue(amountValueAttribute);
        return new Money((amountCode != null) ? amountCode : "", (amountValue != null) ? amountValue : new BigDecimal("0"));
    }

    /**
     * Defines a new value for the <code>amount</code> attribute.
     *
     * @param aValue amount
     */
    public void setAmount(Money aValue)
    {
        // The non-short-circuit | makes both columns get written even when the first write already
        // reports a change. With ||, a new currency would leave the old value stored. aValue must
        // not be null; clear with setAmountNull.
        if (setAttributeValue(amountCodeAttribute, aValue.getCurrencyMnemonic())
            | setAttributeValue(amountValueAttribute, aValue.getValue()))
        {
            onChange();
        }
    }

    /**
     * Returns true, if the attribute value of <code>amount</code> is null.
     *
     * @return true, if the value is null.
     */
    public boolean getAmountNull()
    {
        // This is true when either column is null, even though getAmount still returns a Money in
        // that case.
        return getAttributeValue(amountCodeAttribute) == null || getAttributeValue(amountValueAttribute) == null;
    }

    /**
     * Updates the attribute value of <code>amount</code> to null.
     *
     * @param flag ignored, the value is always set to null
     */
    public void setAmountNull(boolean flag)
    {
        // The single | again makes sure both columns are cleared, not just the currency code.
        if (setAttributeValue(amountCodeAttribute, null)
            | setAttributeValue(amountValueAttribute, null))
        {
            onChange();
        }
    }
    /**
     * Returns the value for <code>user</code>.
     *
     * @return the value of user, or null if the user ID is null or blank.
     */
    public User getUser()
    {
        // A blank or whitespace-only ID is treated like null. A non-blank ID is wrapped in a new
        // User instance on every call, so two calls never return the same object.
        String userID = (String)getAttributeValue(userIDAttribute);
        if(userID != null && !userID.trim().isEmpty())
            return new User(userID);
        else 
            return null;
    }

    /**
     * Defines a new value for the <code>user</code> attribute.
     *
     * @param aValue user
     */
    public void setUser(User aValue)
    {
        // aValue must not be null; use setUserNull to clear. Only the user's ID is stored.
        if (setAttributeValue(userIDAttribute, aValue.getID()))
        {
            onChange();
        }
    }

    /**
     * Returns true, if the attribute value of <code>user</code> is null.
     *
     * @return true, if the value is null.
     */
    public boolean getUserNull()
    {
        // Unlike getUser, a blank or whitespace-only ID counts as not null here.
        return getAttributeValue(userIDAttribute) == null;
    }

    /**
     * Updates the attribute value of <code>user</code> to null.
     *
     * @param flag ignored, the value is always set to null
     */
    public void setUserNull(boolean flag)
    {
        if (setAttributeValue(userIDAttribute, null))
        {
            onChange();
        }
    }

    /**
    * Returns the value for <code>orderdocumentno</code>.
    *
    * @return the value of orderdocumentno or '' (empty String), if the attribute is null.
    */
    public String getOrderdocumentno()
    {
        final String value = (String)getAttributeValue(orderdocumentnoAttribute);
        return (value != null) ? value : "";
    }

    /**
    * Defines a new value for the <code>orderdocumentno</code> attribute.
    *
    * @param aValue orderdocumentno
    */
    public void setOrderdocumentno(String aValue)
    {
        if (setAttributeValue(orderdocumentnoAttribute, aValue))
        {
            onChange();
        }
    }

    /**
    * Returns true, if the attribute value of <code>orderdocumentno</code> is null.
    *
    * @return true, if the value is null.
    */
    public boolean getOrderdocumentnoNull()
    {
        return getAttributeValue(orderdocumentnoAttribute) == null;
    }

    /**
    * Updates the attribute value of <code>orderdocumentno</code> to null.
    *
    * @param flag ignored, the value is always set to null
    */
    public void setOrderdocumentnoNull(boolean flag)
    {
        if (setAttributeValue(orderdocumentnoAttribute, null))
        {
            onChange();
        }
    }
    /**
    * Returns the value for <code>paymenttransactionid</code>.
    *
    * @return the value of paymenttransactionid or '' (empty String), if the attribute is null.
    */
    public String getPaymenttransactionid()
    {
        final String value = (String)getAttributeValue(paymenttransactionidAttribute);
        return (value != null) ? value : "";
    }

    /**
    * Defines a new value for the <code>paymenttransactionid</code> attribute.
    *
    * @param aValue paymenttransactionid
    */
    public void setPaymenttransactionid(String aValue)
    {
        if (setAttributeValue(paymenttransactionidAttribute, aValue))
        {
            onChange();
        }
    }

    /**
    * Returns true, if the attribute value of <code>paymenttransactionid</code> is null.
    *
    * @return true, if the value is null.
    */
    public boolean getPaymenttransactionidNull()
    {
        return getAttributeValue(paymenttransactionidAttribute) == null;
    }

    /**
    * Updates the attribute value of <code>paymenttransactionid</code> to null.
    *
    * @param flag ignored, the value is always set to null
    */
    public void setPaymenttransactionidNull(boolean flag)
    {
        if (setAttributeValue(paymenttransactionidAttribute, null))
        {
            onChange();
        }
    }
    /**
    * Returns the value for <code>sequencenumber</code>.
    *
    * @return the value of sequencenumber or 0, if the attribute is null.
    */
    public int getSequencenumber()
    {
        // Null reads as 0, which looks the same as a stored 0 unless getSequencenumberNull is
        // checked.
        final Integer value = (Integer)getAttributeValue(sequencenumberAttribute);
        return (value != null) ? value.intValue() : 0;
    }

    /**
    * Defines a new value for the <code>sequencenumber</code> attribute.
    *
    * @param aValue sequencenumber
    */
    public void setSequencenumber(int aValue)
    {
        if (setAttributeValue(sequencenumberAttribute, new Integer(aValue)))
        {
            onChange();
        }
    }

    /**
    * Returns true, if the attribute value of <code>sequencenumber</code> is null.
    *
    * @return true, if the value is null.
    */
    public boolean getSequencenumberNull()
    {
        return getAttributeValue(sequencenumberAttribute) == null;
    }

    /**
    * Updates the attribute value of <code>sequencenumber</code> to null.
    *
    * @param flag ignored, the value is always set to null
    */
    public void setSequencenumberNull(boolean flag)
    {
        if (setAttributeValue(sequencenumberAttribute, null))
        {
            onChange();
        }
    }

    /**
    * Returns the related object for role <code>giftCard</code>.
    */
    public GiftCardPO getGiftCard()
    {
        // create in the factory sets this relation from its instance argument.
        return (GiftCardPO)getRelatedObject(giftCardRelation);
    }

    /**
    * Defines a new value for the <code>giftCard</code> relation.
    *
    * @param instance object to which the role points
    */
    public void setGiftCard(GiftCardPO instance)
    {
        setRelatedObject(giftCardRelation, instance);
    }
}
