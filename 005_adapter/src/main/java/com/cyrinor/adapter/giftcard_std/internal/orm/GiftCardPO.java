package com.cyrinor.adapter.giftcard_std.internal.orm;

import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;
import com.cyrinor.beehive.xcs.common.ProductRef;

import java.util.Collection;
import java.util.Iterator;

/**
 * Persistent gift card. Every attribute and relation descriptor below is static and stays null
 * until a GiftCardPOFactory is constructed, so no accessor works before that.
 */
public class GiftCardPO extends ExtensibleObjectPO
{
    /**
     * The meta data for the persistent specific runtime attribute cardnumber.
     */
    public static AttributeDescription cardnumberAttribute = null;

    /**
     * The meta data for the persistent specific runtime attribute pin.
     */
    public static AttributeDescription pinAttribute = null;

    /**
     * The meta data for the persistent specific runtime attribute productrefproductsku.
     */
    public static AttributeDescription productrefproductskuAttribute = null;

    /**
     * The meta data for the persistent specific runtime attribute productrefdomainname.
     */
    public static AttributeDescription productrefdomainnameAttribute = null;

    /**
     * The meta data for the persistent specific runtime attribute enabled.
     */
    public static AttributeDescription enabledFlagAttribute = null;

    /**
     * The meta data for the persistent specific runtime attribute type.
     */
    public static AttributeDescription typeAttribute = null;

    /**
     * The meta data for the persistent specific runtime attribute template.
     */
    public static AttributeDescription templateNameAttribute = null;

    /**
     * The meta data for the persistent specific runtime relation giftCardTransactions.
     */
    public static RelationDescription giftCardTransactionsRelation = null;

    /**
     * The meta data for the persistent specific runtime relation attributeValuePOs.
     */
    public static RelationDescription attributeValuePOsRelation = null;

    /**
     * Constructs a new GiftCardPO persistence object for the given factory with the given primary key.
     * New persistence objects are created with help of the factory.
     *
     * @param factory
     *            the associated factory
     * @param key
     *            the primary key for the persistence object
     */
    public GiftCardPO(ORMObjectFactory factory, GiftCardPOKey key)
    {
        super(factory, key);
    }

    /**
     * @return the persistent factory name.
     */
    public String getFactoryName()
    {
        // The class name equals GiftCardPOFactory.FACTORY_NAME, so renaming or moving this class
        // must keep that constant in step.
        return this.getClass().getName();
    }

    /**
     * Loads the persistence object by refreshing it.
     */
    public void load()
    {
        // Loading is done by re-reading the stored state.
        refresh();
    }

    /**
     * Notifies the persistence object about a change.
     */
    @Override
    public void onChange()
    {
        // Only delegates; it is the single hook every setter calls after a real change.
        super.onChange();
    }

    /**
     * @return the persistent specific runtime attribute cardnumber.
     */
    public String getCardnumber()
    {
        String value = (String)getAttributeValue(cardnumberAttribute);
        // Null reads as an empty string here and in the other string getters; only
        // getCardnumberNull tells an unset value from an empty one.
        return value != null ? value : "";
    }

    /**
     * Sets the persistent specific runtime attribute cardnumber.
     *
     * @param aValue
     *            value to set
     */
    public void setCardnumber(String aValue)
    {
        // onChange runs only when setAttributeValue returns true, so writing the value already
        // held triggers no notification.
        if (setAttributeValue(cardnumberAttribute, aValue))
        {
            onChange();
        }
    }

    /**
     * @return <code>true</code> if the persistent specific runtime attribute cardnumber is <code>null</code> (NULL, unknown), otherwise
     *         <code>false</code>.
     */
    public boolean getCardnumberNull()
    {
        // Checks the raw value, before the empty-string mapping of getCardnumber.
        return getAttributeValue(cardnumberAttribute) == null;
    }

    /**
     * Sets the persistent specific runtime attribute cardnumber to <code>null</code>; the flag is not evaluated.
     *
     * @param aFlag
     *            <code>true</code> or <code>false</code>
     */
    public void setCardnumberNull(boolean aFlag)
    {
        // aFlag is ignored: setCardnumberNull(false) also clears the value.
        if (setAttributeValue(cardnumberAttribute, null))
        {
            onChange();
        }
    }

    /**
     * @return the persistent specific runtime attribute pin.
     */
    public String getPin()
    {
        String value = (String)getAttributeValue(pinAttribute);
        return value != null ? value : "";
    }

    /**
     * Sets the persistent specific runtime attribute pin.
     *
     * @param aValue
     *            value to set
     */
    public void setPin(String aValue)
    {
        if (setAttributeValue(pinAttribute, aValue))
        {
            onChange();
        }
    }

    /**
     * @return <code>true</code> if the persistent specific runtime attribute pin is <code>null</code> (NULL, unknown), otherwise
     *         <code>false</code>.
     */
    public boolean getPinNull()
    {
        return getAttributeValue(pinAttribute) == null;
    }

    /**
     * Sets the persistent specific runtime attribute pin to <code>null</code>; the flag is not evaluated.
     *
     * @param aFlag
     *            <code>true</code> or <code>false</code>
     */
    public void setPinNull(boolean aFlag)
    {
        // As with the other *Null setters, the flag is ignored and the pin is always cleared.
        if (setAttributeValue(pinAttribute, null))
        {
            onChange();
        }
    }

    /**
     * @return the persistent specific runtime attribute productrefproductsku.
     */
    public String getProductrefproductsku()
    {
        String value = (String)getAttributeValue(productrefproductskuAttribute);
        return value != null ? value : "";
    }

    /**
     * Sets the persistent specific runtime attribute productrefproductsku.
     *
     * @param aValue
     *            value to set
     */
    public void setProductrefproductsku(String aValue)
    {
        if (setAttributeValue(productrefproductskuAttribute, aValue))
        {
            onChange();
        }
    }

    /**
     * @return <code>true</code> if the persistent specific runtime attribute productrefproductsku is <code>null</code> (NULL, unknown), otherwise
     *         <code>false</code>.
     */
    public boolean getProductrefproductskuNull()
    {
        return getAttributeValue(productrefproductskuAttribute) == null;
    }

    /**
     * Sets the persistent specific runtime attribute productrefproductsku to <code>null</code>; the flag is not evaluated.
     *
     * @param aFlag
     *            <code>true</code> or <code>false</code>
     */
    public void setProductrefproductskuNull(boolean aFlag)
    {
        if (setAttributeValue(productrefproductskuAttribute, null))
        {
            onChange();
        }
    }

    /**
     * @return the persistent specific runtime attribute productrefdomainname.
     */
    public String getProductrefdomainname()
    {
        String value = (String)getAttributeValue(productrefdomainnameAttribute);
        return value != null ? value : "";
    }

    /**
     * Sets the persistent specific runtime attribute productrefdomainname.
     *
     * @param aValue
     *            value to set
     */
    public void setProductrefdomainname(String aValue)
    {
        if (setAttributeValue(productrefdomainnameAttribute, aValue))
        {
            onChange();
        }
    }

    /**
     * @return <code>true</code> if the persistent specific runtime attribute productrefdomainname is <code>null</code> (NULL, unknown), otherwise
     *         <code>false</code>.
     */
    public boolean getProductrefdomainnameNull()
    {
        return getAttributeValue(productrefdomainnameAttribute) == null;
    }

    /**
     * Sets the persistent specific runtime attribute productrefdomainname to <code>null</code>; the flag is not evaluated.
     *
     * @param aFlag
     *            <code>true</code> or <code>false</code>
     */
    public void setProductrefdomainnameNull(boolean aFlag)
    {
        if (setAttributeValue(productrefdomainnameAttribute, null))
        {
            onChange();
        }
    }

    /**
     * @return the persistent specific runtime attribute enabled.
     */
    public boolean isEnabled()
    {
        Boolean value = (Boolean)getAttributeValue(enabledFlagAttribute);
        // A card with no stored flag reads as disabled.
        return value != null ? value.booleanValue() : false;
    }

    /**
     * Sets the persistent specific runtime attribute enabled.
     *
     * @param aFlag
     *            <code>true</code> or <code>false</code>
     */
    public void setEnabled(boolean aFlag)
    {
        // Stored boxed; after this call the flag is never null again.
        if (setAttributeValue(enabledFlagAttribute, Boolean.valueOf(aFlag)))
        {
            onChange();
        }
    }

    /**
     * @return the persistent specific runtime attribute type.
     */
    public String getType()
    {
        String value = (String)getAttributeValue(typeAttribute);
        // An unset type reads as "", which GiftCardType.valueOf would reject; GiftCardDTO
        // therefore checks getTypeNull first.
        return value != null ? value : "";
    }

    /**
     * Sets the persistent specific runtime attribute type.
     *
     * @param aValue
     *            value to set
     */
    public void setType(String aValue)
    {
        if (setAttributeValue(typeAttribute, aValue))
        {
            onChange();
        }
    }

    /**
     * @return <code>true</code> if the persistent specific runtime attribute type is <code>null</code> (NULL, unknown), otherwise
     *         <code>false</code>.
     */
    public boolean getTypeNull()
    {
        return getAttributeValue(typeAttribute) == null;
    }

    /**
     * Sets the persistent specific runtime attribute type to <code>null</code>; the flag is not evaluated.
     *
     * @param aFlag
     *            <code>true</code> or <code>false</code>
     */
    public void setTypeNull(boolean aFlag)
    {
        if (setAttributeValue(typeAttribute, null))
        {
            onChange();
        }
    }

    /**
     * @return the persistent specific runtime attribute template.
     */
    public String getTemplateName()
    {
        String value = (String)getAttributeValue(templateNameAttribute);
        return value != null ? value : "";
    }

    /**
     * Sets the persistent specific runtime attribute template.
     *
     * @param aValue
     *            value to set
     */
    public void setTemplateName(String aValue)
    {
        if (setAttributeValue(templateNameAttribute, aValue))
        {
            onChange();
        }
    }

    /**
     * @return <code>true</code> if the persistent specific runtime attribute template is <code>null</code> (NULL, unknown), otherwise
     *         <code>false</code>.
     */
    public boolean getTemplateNameNull()
    {
        return getAttributeValue(templateNameAttribute) == null;
    }

    /**
     * Sets the persistent specific runtime attribute template to <code>null</code>; the flag is not evaluated.
     *
     * @param aFlag
     *            <code>true</code> or <code>false</code>
     */
    public void setTemplateNameNull(boolean aFlag)
    {
        if (setAttributeValue(templateNameAttribute, null))
        {
            onChange();
        }
    }

    /**
     * @return the persistent specific runtime relation giftCardTransactions.
     */
    public Collection<GiftCardTransactionPO> getGiftCardTransactions()
    {
        // The relation is fetched on every call; the count, contains and iterator methods each
        // fetch it again.
        return getRelatedObjects(giftCardTransactionsRelation);
    }

    /**
     * Checks if a value is included in the relation.
     *
     * @param anElement
     *            the element to look for
     * @return true if the relation contains this persistent object, otherwise false.
     */
    public boolean isInGiftCardTransactions(GiftCardTransactionPO anElement)
    {
        return getGiftCardTransactions().contains(anElement);
    }

    /**
     * @return number of persistent objects contained in the relation giftCardTransactions.
     */
    public int getGiftCardTransactionsCount()
    {
        return getGiftCardTransactions().size();
    }

    /**
     * @return an iterator for the persistent objects in the relation giftCardTransactions.
     */
    public Iterator<GiftCardTransactionPO> createGiftCardTransactionsIterator()
    {
        return getGiftCardTransactions().iterator();
    }

    /**
     * @return the persistent specific runtime relation attributeValuePOs.
     */
    public Collection<GiftCardPOAttributeValuePO> getAttributeValuePOs()
    {
        return getRelatedObjects(attributeValuePOsRelation);
    }

    /**
     * Checks if a value is included in the relation.
     *
     * @param anElement
     *            the element to look for
     * @return true if the relation contains this persistent object, otherwise false.
     */
    public boolean isInAttributeValuePOs(GiftCardPOAttributeValuePO anElement)
    {
        return getAttributeValuePOs().contains(anElement);
    }

    /**
     * @return number of persistent objects contained in the relation attributeValuePOs.
     */
    public int getAttributeValuePOsCount()
    {
        return getAttributeValuePOs().size();
    }

    /**
     * @return an iterator for the persistent objects in the relation attributeValuePOs.
     */
    public Iterator<GiftCardPOAttributeValuePO> createAttributeValuePOsIterator()
    {
        return getAttributeValuePOs().iterator();
    }

    /**
     * Checks if a value is included in the relation.
     *
     * @param anElement
     *            the element to look for
     * @return true if the relation contains this persistent object, otherwise false.
     */
    public boolean isInAttributeValues(AttributeValue anElement)
    {
        // Any AttributeValue that is not a GiftCardPOAttributeValuePO makes this cast throw
        // ClassCastException.
        return isInAttributeValuePOs((GiftCardPOAttributeValuePO)anElement);
    }

    /**
     * @return number of persistent objects contained in the relation attributeValuePOs.
     */
    public int getAttributeValuesCount()
    {
        return getAttributeValuePOsCount();
    }

    /**
     * @return an iterator for the persistent objects in the relation attributeValuePOs.
     */
    @SuppressWarnings({
                    "unchecked", "rawtypes"
    })
    public Iterator<AttributeValue> createAttributeValuesIterator()
    {
        // Java generics are invariant, so the typed iterator is cast through the raw type to the
        // wider element type.
        return (Iterator<AttributeValue>)(Iterator)createAttributeValuePOsIterator();
    }

    /**
     * @return the product reference, or null if the SKU or the domain name is not set
     */
    public ProductRef getProductRef()
    {
        // Both parts are required; with either one missing the result is null rather than a
        // partial reference.
        if (getProductrefproductskuNull())
        {
            return null;
        }
        if (getProductrefdomainnameNull())
        {
            return null;
        }
        return new ProductRef(getProductrefproductsku(), getProductrefdomainname());
    }
}
