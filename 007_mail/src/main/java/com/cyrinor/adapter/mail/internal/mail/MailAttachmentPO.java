package com.cyrinor.adapter.mail.internal.mail;

import com.cyrinor.beehive.core.capi.domain.PersistentObjectPO;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;
import com.cyrinor.component.mail.capi.Mail;
import com.cyrinor.component.mail.capi.MailAttachment;

/**
 * Persistent mail attachment. The static descriptions below stay null until
 * MailAttachmentPOFactory's constructor assigns them, so no accessor works before that factory
 * exists.
 */
public class MailAttachmentPO extends PersistentObjectPO implements MailAttachment
{
	// Definitions of the attributes.
	public static AttributeDescription cidAttribute = null;
	public static AttributeDescription nameAttribute = null;
	public static AttributeDescription descriptionAttribute = null;
	public static AttributeDescription contentAttribute = null;
	public static AttributeDescription mimeTypeAttribute = null;
	public static AttributeDescription mailIDAttribute = null;

	// Definitions of the relations.
	public static RelationDescription mailPORelation = null;

	/**
	 * Default constructor.
	 * Creates an instance of MailAttachmentPO for a given factory.
	 *
	 * @param    theFactory  This instance was made by this factory
	 * @param    theKey      The key of this object.
	 */
	public MailAttachmentPO(ORMObjectFactory theFactory, MailAttachmentPOKey theKey)
	{
		super(theFactory, theKey);
	}
	public String getFactoryName()
	{
		return getClass().getName();
	}
	public void load()
	{
		// Forces the load of this object from the backing store.
		refresh();
	}
	public void onChange()
	{
		super.onChange();
	}


	/**
	 * Get the cid of the object.
	 *
	 */
	@Override
	public String getCid()
	{
		String lValue;
		lValue = (String)getAttributeValue(cidAttribute);
		// A stored null is read back as an empty string. Use getCidNull to tell an unset cid from
		// an empty one. The other String getters follow the same rule.
		return lValue != null ? lValue : "";
	}
	
	/**
	 * Set the cid of the object.
	 *
	 */
	@Override
	public void setCid(String aValue)
	{
		// onChange runs only when setAttributeValue returns true, so setting the current value
		// again fires no change notification.
		if (setAttributeValue(cidAttribute, aValue))
		{
			onChange();
		}
	}

	/**
	 * Check if the cid of this object is null.
	 *
	 */
	public boolean getCidNull()
	{
		return (getAttributeValue(cidAttribute) == null);
	}

	/**
	 * Set the cid of this object to null.
	 *
	 */
	public void setCidNull(boolean aFlag)
	{
		// Clears the cid whatever flag is passed.
		if(setAttributeValue(cidAttribute, null))
		{
			onChange();
		}
	}
/**
	 * Get the name of the object.
	 *
	 */
	@Override
	public String getName()
	{
		String lValue;
		lValue = (String)getAttributeValue(nameAttribute);
		return lValue != null ? lValue : "";
	}
	
	/**
	 * Set the name of the object.
	 *
	 */
	@Override
	public void setName(String aValue)
	{
		if (setAttributeValue(nameAttribute, aValue))
		{
			onChange();
		}
	}

	/**
	 * Check if the name of this object is null.
	 *
	 */
	public boolean getNameNull()
	{
		return (getAttributeValue(nameAttribute) == null);
	}

	/**
	 * Set the name of this object to null.
	 *
	 */
	public void setNameNull(boolean aFlag)
	{
		if(setAttributeValue(nameAttribute, null))
		{
			onChange();
		}
	}
/**
	 * Get the description of the object.
	 *
	 */
	@Override
	public String getDescription()
	{
		String lValue;
		lValue = (String)getAttributeValue(descriptionAttribute);
		return lValue != null ? lValue : "";
	}
	
	/**
	 * Set the description of the object.
	 *
	 */
	@Override
	public void setDescription(String aValue)
	{
		if (setAttributeValue(descriptionAttribute, aValue))
		{
			onChange();
		}
	}

	/**
	 * Check if the description of this object is null.
	 *
	 */
	public boolean getDescriptionNull()
	{
		return (getAttributeValue(descriptionAttribute) == null);
	}

	/**
	 * Set the description of this object to null.
	 *
	 */
	public void setDescriptionNull(boolean aFlag)
	{
		if(setAttributeValue(descriptionAttribute, null))
		{
			onChange();
		}
	}
/**
	 * Get the content of the object.
	 *
	 */
	@Override
	public byte[] getContent()
	{
		// Unlike the String getters, this returns the stored array as is, including null when no
		// content is set.
		return (byte[])getAttributeValue(contentAttribute);
	}
	
	/**
	 * Set the content of the object.
	 *
	 */
	public void setContent(byte[] aValue)
	{
		if (setAttributeValue(contentAttribute, aValue))
		{
			onChange();
		}
	}

/**
	 * Get the mimeType of the object.
	 *
	 */
	@Override
	public String getMimeType()
	{
		String lValue;
		lValue = (String)getAttributeValue(mimeTypeAttribute);
		return lValue != null ? lValue : "";
	}
	
	/**
	 * Set the mimeType of the object.
	 *
	 */
	public void setMimeType(String aValue)
	{
		if (setAttributeValue(mimeTypeAttribute, aValue))
		{
			onChange();
		}
	}

	/**
	 * No setter exists here for mailID. An unset value is reported as an empty string.
	 */
	public String getMailID()
	{
		String lValue;
		lValue = (String)getAttributeValue(mailIDAttribute);
		return lValue != null ? lValue : "";
	}
	
	/**
	 * Check if the mailID of this object is null.
	 *
	 */
	public boolean getMailIDNull()
	{
		return (getAttributeValue(mailIDAttribute) == null);
	}

	/**
	 * Returns mailPO.
	 */
	public MailPO getMailPO()
	{
		return (MailPO)getRelatedObject(mailPORelation);
	}

	/**
	 * Sets mailPO.
	 */
	public void setMailPO(MailPO theTarget)
	{
		setRelatedObject(mailPORelation, theTarget);
	}

	/**
	 * Returns mailPO.
	 */
	public Mail getMail()
	{
		// Returns the related MailPO through the Mail interface.
		return getMailPO();	
	}
	
	/**
	 * Sets mailPO.
	 * @param theMail
	 */
	public void setMail(Mail theMail)
	{
		// Only MailPO instances are accepted. Any other Mail implementation fails with
		// ClassCastException.
		setMailPO( (MailPO) theMail);	
	}
	
	/**
	 * Returns the size of the attachment.
	 */
	public Integer getSize() 
	{
		// Requires content to be set, because null content throws NullPointerException. The result
		// is a byte count, so 5 bytes of content give 5.
		return getContent().length;
	}

	public void setContent(String value)
	{
		// getBytes uses the platform default charset, so the stored length can differ from the
		// string length. For example, "é" is one char but two bytes in UTF-8.
		setContent(value.getBytes());
	}
}
