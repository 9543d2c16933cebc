package com.cyrinor.adapter.mail.internal.mail;

import com.cyrinor.beehive.core.capi.domain.PersistentObjectPO;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;
import com.cyrinor.component.mail.capi.Mail;
import com.cyrinor.component.mail.capi.MailReceiver;

import java.util.Date;

/**
 * Persistent object implementation for the MailReceiver interface.
 */
public class MailReceiverPO extends PersistentObjectPO implements MailReceiver
{

	/**
     * Internal reference to the description of the attribute address
     * @see #getAddress
     * @see #setAddress
     */
    public static AttributeDescription addressAttribute = null;

    /**
     * Internal reference to the description of the attribute personal
     * @see #getPersonal
     * @see #setPersonal
     * @see #getPersonalNull
     * @see #setPersonalNull
     */
    public static AttributeDescription personalAttribute = null;

    /**
     * Internal reference to the description of the attribute type
     * @see #getType
     * @see #setType
     */
    public static AttributeDescription typeAttribute = null;

    /**
     * Internal reference to the description of the attribute transportStatus
     * @see #getTransportStatus
     * @see #setTransportStatus
     */
    public static AttributeDescription transportStatusAttribute = null;

    /**
     * Internal reference to the description of the attribute transportDate
     * @see #getTransportDate
     * @see #setTransportDate
     * @see #getTransportDateNull
     * @see #setTransportDateNull
     */
    public static AttributeDescription transportDateAttribute = null;

    /**
     * Internal reference to the description of the attribute mailID
     * @see #getMailID
     * @see #getMailIDNull
     */
    public static AttributeDescription mailIDAttribute = null;

    /**
     * Internal reference to the description of the relation mailPO
     * @see #getMailPO
     * @see #setMailPO
     */
    public static RelationDescription mailPORelation = null;




    /**
     * Constructor.
     * For object instantiation the {@link MailReceiverPOFactory} should be used.
     * 
     * @param factory  the factory for this object
     * @param key      the primary key for this object
     */
    public MailReceiverPO(ORMObjectFactory factory, MailReceiverPOKey key)
    {
        // The key must be a MailReceiverPOKey. Create receivers through MailReceiverPOFactory,
        // which builds the key from a UUID.
        super(factory, key);
    }


    /**
     * Retrieves the name of the factory for this object.
     *
     * @return the name of the factory for this object
     * @see com.cyrinor.beehive.core.capi.domain.PersistentObjectPO#getFactoryName
     */
    public String getFactoryName()
    {
        // This is the runtime class name. For this class it equals
        // MailReceiverPOFactory.FACTORY_NAME, but a subclass would report its own name.
        return this.getClass().getName();
    }

    /**
     * Refreshes this object.
     *
     * @see com.cyrinor.beehive.core.capi.domain.PersistentObjectPO#refresh
     */
    public void load()
    {
        // load is only a delegate to refresh, so it reloads the stored state rather than keeping
        // local changes.
        super.refresh();
    }


    /**
     * To be called after updating this object.
     *
     * @see com.cyrinor.beehive.core.capi.domain.PersistentObjectPO#onChange
     */
    @Override
    public void onChange()
    {
        super.onChange();
	}

/**
     * Retrieves the attribute value for address.
     * @return the attribute value for address
     * not null
     */
    public java.lang.String getAddress()
    {
        // A stored null reads as "", so a missing address and an empty address look the same here.
        String value = (String) getAttributeValue(MailReceiverPO.addressAttribute);
        return value != null ? value : "";
    }


    /**
     * Sets the attribute value for address
     * @param aValue
     */
    public void setAddress(java.lang.String aValue)
    {
        // onChange runs only when setAttributeValue returns true. A set it reports as no change
        // fires no change hook.
        if (setAttributeValue(MailReceiverPO.addressAttribute, aValue)) {
            this.onChange();
        }
    }

/**
     * Retrieves the attribute value for personal.
     * @return the attribute value for personal
     * not null
     */
    public java.lang.String getPersonal()
    {
        // Null maps to "". Call getPersonalNull to tell a missing name apart from an empty one.
        String value = (String) getAttributeValue(MailReceiverPO.personalAttribute);
        return value != null ? value : "";
    }


    /**
     * Sets the attribute value for personal
     * @param aValue
     */
    public void setPersonal(java.lang.String aValue)
    {
        if (setAttributeValue(MailReceiverPO.personalAttribute, aValue)) {
            this.onChange();
        }
    }


    /**
     * Retrieves, whether the attribute personal of the object is null.
     * Distinguishes null and empty string which are treated the same by the getPersonal method.
     *
     * @see #getPersonal
     */
    public boolean getPersonalNull()
    {
        return (getAttributeValue(MailReceiverPO.personalAttribute)==null);
    }


	/**
     * Sets the attribute personal of the object to null, whatever the flag is.
     * Any given value for the attribute is overridden.
     *
     * @param aFlag null indicator
     * @see #getPersonal
     */
    public void setPersonalNull(boolean aFlag)
    {
        if (setAttributeValue(MailReceiverPO.personalAttribute, null)) {
            this.onChange();
        }
    }

/**
     * Retrieves the attribute value for type.
     * @return the attribute value for type
     * not null
     */
    public java.lang.String getType()
    {
        // Like the other string getters, this never returns null.
        String value = (String) getAttributeValue(MailReceiverPO.typeAttribute);
        return value != null ? value : "";
    }


    /**
     * Sets the attribute value for type
     * @param aValue
     */
    public void setType(java.lang.String aValue)
    {
        if (setAttributeValue(MailReceiverPO.typeAttribute, aValue)) {
            this.onChange();
        }
    }

/**
     * Retrieves the attribute value for transportStatus.
     * @return the attribute value for transportStatus
     */
    public int getTransportStatus()
    {
        // An unset status reads as 0, which cannot be told apart from a stored 0.
        Integer value = (Integer) getAttributeValue(MailReceiverPO.transportStatusAttribute);
        return value != null ? value.intValue() : 0;
    }


    /**
     * Sets the attribute value for transportStatus
     * @param aValue
     */
    public void setTransportStatus(int aValue)
    {
        // The value is stored boxed as Integer, and getTransportStatus casts it back to Integer.
        // The stored type must stay Integer.
        if (setAttributeValue(MailReceiverPO.transportStatusAttribute, new Integer(aValue))) {
            this.onChange();
        }
    }

/**
     * Retrieves the attribute value for transportDate.
     * @return the attribute value for transportDate
     */
    public Date getTransportDate()
    {
        // Unlike the string getters, this returns null when no date is stored.
        return (Date) getAttributeValue(MailReceiverPO.transportDateAttribute);
    }


    /**
     * Sets the attribute value for transportDate
     * @param aValue
     */
    public void setTransportDate(Date aValue)
    {
        if (setAttributeValue(MailReceiverPO.transportDateAttribute, aValue)) {
            this.onChange();
        }
    }


    /**
     * Retrieves, whether the attribute transportDate of the object is null.
     *
     * @see #getTransportDate
     */
    public boolean getTransportDateNull()
    {
        return getAttributeValue(MailReceiverPO.transportDateAttribute) == null;
    }


	/**
     * Sets the attribute transportDate of the object to null, whatever the flag is.
     * Any given value for the attribute is overridden.
     *
     * @param aFlag null indicator
     * @see #getTransportDate
     */
    public void setTransportDateNull(boolean aFlag)
    {
        if (setAttributeValue(MailReceiverPO.transportDateAttribute, null)) {
            this.onChange();
        }
    }

/**
     * Retrieves the attribute value for mailID.
     * @return the attribute value for mailID
     * not null
     */
    public java.lang.String getMailID()
    {
        // There is no setter for mailID on this class. An unset value reads as "", and
        // getMailIDNull tells the cases apart.
        String value = (String) getAttributeValue(MailReceiverPO.mailIDAttribute);
        return value != null ? value : "";
    }


    /**
     * Retrieves, whether the attribute mailID of the object is null.
     * Distinguishes null and empty string which are treated the same by the getMailID method.
     *
     * @see #getMailID
     */
    public boolean getMailIDNull()
    {
        return getAttributeValue(MailReceiverPO.mailIDAttribute) == null;
    }


	/**
     * Retrieves the related value for mailPO.
     * @return the related value for mailPO
     */
    public MailPO getMailPO()
    {
        // Returns null when no mail is related.
        return (MailPO)
            this.getRelatedObject(MailReceiverPO.mailPORelation);
    }
    
    /**
     * Sets the related value for mailPO
     * @param aValue
     */
    public void setMailPO(MailPO aValue)
    {
        this.setRelatedObject(MailReceiverPO.mailPORelation, aValue);
    }


	
	/**
     * Retrieves the related value for mail.
     * @return the related value for mail
     */
    public Mail getMail()
    {
        // This is the same object as getMailPO, seen through the Mail interface.
        return this.getMailPO();
    }
    
    /**
     * Sets the related value for mail
     * @param aValue
     */
    public void setMail(Mail aValue)
    {
        // The Mail must really be a MailPO. Any other implementation fails the cast with
        // ClassCastException.
        this.setMailPO((MailPO) aValue);
    }
    
    /**
     * Returns the size of this receiver, which is the length of its address
     * @return the length of the address
     */
    public Integer getSize()
    {
        return getAddress().length();
    }
}
