package com.cyrinor.adapter.mail.internal.mail;

import com.cyrinor.adapter.mail.capi.MailAdapterMgr;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectPO;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;
import com.cyrinor.component.mail.capi.Mail;
import com.cyrinor.component.mail.capi.MailAttachment;
import com.cyrinor.component.mail.capi.MailReceiver;

import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

/**
 * Persistent mail. The static descriptions are null until they are assigned from the class
 * description, and every accessor depends on them being set.
 */
public class MailPO extends PersistentObjectPO implements Mail
{
	// Definitions of the attributes.
	public static AttributeDescription messageIDAttribute = null;
	public static AttributeDescription contentAttribute = null;
	public static AttributeDescription contentHTMLAttribute = null;
	public static AttributeDescription contentTypeAttribute = null;
	public static AttributeDescription subjectAttribute = null;
	public static AttributeDescription encodingAttribute = null;
	public static AttributeDescription typeAttribute = null;
	public static AttributeDescription transportInitializedAttribute = null;
	public static AttributeDescription transportBeginAttribute = null;
	public static AttributeDescription transportEndAttribute = null;

	// Definitions of the relations.
	public static RelationDescription attachmentPOsRelation = null;
	public static RelationDescription receiverPOsRelation = null;

	/**
	 * Default constructor.
	 * Creates an instance of MailPO for a given factory.
	 *
	 * @param    theFactory  This instance was made by this factory
	 * @param    theKey      The key of this object.
	 */
	public MailPO(ORMObjectFactory theFactory, MailPOKey theKey)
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
	 * Get the messageID of the object.
	 *
	 */
	public String getMessageID()
	{
		String lValue;
		lValue = (String)getAttributeValue(messageIDAttribute);
		return lValue != null ? lValue : "";
	}
	
	/**
	 * Set the messageID of the object.
	 *
	 */
	public void setMessageID(String aValue)
	{
		// onChange fires only when the stored value actually changes. The same holds for every
		// setter in this class.
		if (setAttributeValue(messageIDAttribute, aValue))
		{
			onChange();
		}
	}

	/**
	 * Check if the messageID of this object is null.
	 *
	 */
	public boolean getMessageIDNull()
	{
		return (getAttributeValue(messageIDAttribute) == null);
	}

	/**
	 * Set the messageID of this object to null.
	 *
	 */
	public void setMessageIDNull(boolean aFlag)
	{
		if(setAttributeValue(messageIDAttribute, null))
		{
			onChange();
		}
	}
/**
	 * Get the content of the object.
	 *
	 */
	@Override
	public String getContent()
	{
		// The content is stored as a char array. Unlike the String attributes, an unset value
		// returns null here, not an empty string.
		char[] lArray = (char[])getAttributeValue(contentAttribute);
		return (lArray != null) ? new String(lArray) : null;
	}
	
	/**
	 * Set the content of the object.
	 *
	 */
	@Override
	public void setContent(String aValue)
	{
		// A null value is stored as null, so setContent(null) clears the content just as
		// setContentNull does.
		char[] lArray = (aValue != null) ? aValue.toCharArray() : null;
		if (setAttributeValue(contentAttribute, lArray))
		{
			onChange();
		}
	}

	/**
	 * Check if the content of this object is null.
	 *
	 */
	public boolean getContentNull()
	{
		return (getAttributeValue(contentAttribute) == null);
	}

	/**
	 * Set the content of this object to null.
	 *
	 */
	public void setContentNull(boolean aFlag)
	{
		if(setAttributeValue(contentAttribute, null))
		{
			onChange();
		}
	}
/**
	 * Get the contentHTML of the object.
	 *
	 */
	@Override
	public String getContentHTML()
	{
		char[] lArray = (char[])getAttributeValue(contentHTMLAttribute);
		return (lArray != null) ? new String(lArray) : null;
	}
	
	/**
	 * Set the contentHTML of the object.
	 *
	 */
	@Override
	public void setContentHTML(String aValue)
	{
		char[] lArray = (aValue != null) ? aValue.toCharArray() : null;
		if (setAttributeValue(contentHTMLAttribute, lArray))
		{
			onChange();
		}
	}

	/**
	 * Check if the contentHTML of this object is null.
	 *
	 */
	public boolean getContentHTMLNull()
	{
		return (getAttributeValue(contentHTMLAttribute) == null);
	}

	/**
	 * Set the contentHTML of this object to null.
	 *
	 */
	public void setContentHTMLNull(boolean aFlag)
	{
		if(setAttributeValue(contentHTMLAttribute, null))
		{
			onChange();
		}
	}
/**
	 * Get the contentType of the object.
	 *
	 */
	@Override
	public String getContentType()
	{
		String lValue;
		lValue = (String)getAttributeValue(contentTypeAttribute);
		return lValue != null ? lValue : "";
	}
	
	/**
	 * Set the contentType of the object.
	 *
	 */
	@Override
	public void setContentType(String aValue)
	{
		if (setAttributeValue(contentTypeAttribute, aValue))
		{
			onChange();
		}
	}

	/**
	 * Check if the contentType of this object is null.
	 *
	 */
	public boolean getContentTypeNull()
	{
		return (getAttributeValue(contentTypeAttribute) == null);
	}

	/**
	 * Set the contentType of this object to null.
	 *
	 */
	public void setContentTypeNull(boolean aFlag)
	{
		if(setAttributeValue(contentTypeAttribute, null))
		{
			onChange();
		}
	}

	/**
	 * An unset subject reads as an empty string. There is no null check helper for subject or
	 * encoding.
	 */
	public String getSubject()
	{
		String lValue;
		lValue = (String)getAttributeValue(subjectAttribute);
		return lValue != null ? lValue : "";
	}
		
	public void setSubject(String aValue)
	{
		if (setAttributeValue(subjectAttribute, aValue))
		{
			onChange();
		}
	}

	public String getEncoding()
	{
		String lValue;
		lValue = (String)getAttributeValue(encodingAttribute);
		return lValue != null ? lValue : "";
	}
		
	public void setEncoding(String aValue)
	{
		if (setAttributeValue(encodingAttribute, aValue))
		{
			onChange();
		}
	}
	
	/**
	 * Get the type of the mail.
	 */
	@Override
	public String getType()
	{
		String lValue;
		lValue = (String)getAttributeValue(typeAttribute);
		return lValue != null ? lValue : "";
	}

	@Override
	public void setType(String aValue)
	{
		if (setAttributeValue(typeAttribute, aValue))
		{
			onChange();
		}
	}
	
	/**
	 * Check if the type of this object is null.
	 */
	public boolean getTypeNull()
	{
		return (getAttributeValue(typeAttribute) == null);
	}

	/**
	 * Set the type of this object to null.
	 */
	public void setTypeNull(boolean aFlag)
	{
		if(setAttributeValue(typeAttribute, null))
		{
			onChange();
		}
	}
	/**
	 * Get the transportInitialized of the object.
	 */
	@Override
	public Date getTransportInitialized()
	{
		// Returns null when unset. No null check helper exists for this attribute.
		return (Date)getAttributeValue(transportInitializedAttribute);
	}

	/**
	 * Set the transportInitialized of the object.
	 */
	@Override
	public void setTransportInitialized(Date aValue) 
	{
		if (setAttributeValue(transportInitializedAttribute, aValue))
		{
			onChange();
		}
	}

	
	/**
	 * Get the transportBegin of the object.
	 */
	@Override
	public Date getTransportBegin()
	{
		return (Date)getAttributeValue(transportBeginAttribute);
	}
	/**
	 * Set the transportBegin of the object.
	 */
	@Override
	public void setTransportBegin(Date aValue) 
	{
		if (setAttributeValue(transportBeginAttribute, aValue))
		{
			onChange();
		}
	}
	/**
	 * Check if the transportBegin of this object is null.
	 */
	public boolean getTransportBeginNull()
	{
		return (getAttributeValue(transportBeginAttribute) == null);
	}
	/**
	 * Set the transportBegin of this object to null.
	 */
	public void setTransportBeginNull(boolean aFlag)
	{
		if(setAttributeValue(transportBeginAttribute, null))
		{
			onChange();
		}
	}
	/**
	 * Get the transportEnd of the object.
	 */
	@Override
	public Date getTransportEnd()
	{
		return (Date)getAttributeValue(transportEndAttribute);
	}
	/**
	 * Set the transportEnd of the object.
	 */
	@Override
	public void setTransportEnd(Date aValue) 
	{
		if (setAttributeValue(transportEndAttribute, aValue))
		{
			onChange();
		}
	}
	/**
	 * Check if the transportEnd of this object is null.
	 */
	public boolean getTransportEndNull()
	{
		return (getAttributeValue(transportEndAttribute) == null);
	}
	/**
	 * Set the transportEnd of this object to null.
	 */
	public void setTransportEndNull(boolean aFlag)
	{
		if(setAttributeValue(transportEndAttribute, null))
		{
			onChange();
		}
	}

	// AttachmentPO methods
	
	/**
	 * Returns the attachments.
	 *
	 */
	public Collection<MailAttachmentPO> getAttachmentPOs()
	{
		return getRelatedObjects(attachmentPOsRelation);
	}
	
	/**
	 * Checks an attachment for membership.
	 *
	 */
	public boolean isInAttachmentPOs(MailAttachmentPO anElement)
	{
		return getAttachmentPOs().contains(anElement);
	}
	
	/**
	 * Returns the number of attachments.
	 *
	 */
	public int getAttachmentPOsCount()
	{
		return getAttachmentPOs().size();
	}

	/**
	 * Creates an iterator for the attachments.
	 *
	 */
	public Iterator<MailAttachmentPO> createAttachmentPOsIterator()
	{
		return getAttachmentPOs().iterator();
	}

	/**
	 * Adds an attachment.
	 *
	 */
	public void addToAttachmentPOs(MailAttachmentPO theElement)
	{
		// The explicit check makes a null element fail here with a clear message before it reaches
		// the relation.
		if (theElement == null)
		{
			throw new NullPointerException("MailAttachmentPO parameter is null.");
		}
		else
		{
			addToRelatedObjects(attachmentPOsRelation, theElement);
		}
	}

	/**
	 * Removes an attachment.
	 *
	 */
	public void removeFromAttachmentPOs(MailAttachmentPO theElement)
	{
		if (theElement == null)
		{
			throw new NullPointerException("MailAttachmentPO parameter is null.");
		}
		else
		{
			removeFromRelatedObjects(attachmentPOsRelation, theElement);
		}
	}

	// Interface methods:  AttachmentsMail methods
	public boolean isInAttachments(MailAttachment theElement)
	{
		// The MailAttachment argument must be a MailAttachmentPO, otherwise ClassCastException is
		// thrown. The other interface methods below cast the same way.
		return isInAttachmentPOs((MailAttachmentPO)theElement);
	}

	public int getAttachmentsCount()
	{
		return getAttachmentPOsCount();
	}
	
	@Override
	public Iterator<MailAttachment> createAttachmentsIterator()
	{
		// Uses a raw cast of the iterator. This is valid because every MailAttachmentPO implements
		// MailAttachment.
		return Iterator.class.cast(createAttachmentPOsIterator());
	}

	@Override
	public void addToAttachments(MailAttachment theElement)
	{
		addToAttachmentPOs((MailAttachmentPO)theElement);
	}

	public void removeFromAttachments(MailAttachment theElement)
	{
		removeFromAttachmentPOs((MailAttachmentPO)theElement);
	}

	// ReceiverPO methods
	
	/**
	 * Returns the receivers.
	 *
	 */
	public Collection<MailReceiverPO> getReceiverPOs()
	{
		return getRelatedObjects(receiverPOsRelation);
	}
	
	/**
	 * Checks a receiver for membership.
	 *
	 */
	public boolean isInReceiverPOs(MailReceiverPO anElement)
	{
		return getReceiverPOs().contains(anElement);
	}
	
	/**
	 * Returns the number of receivers.
	 *
	 */
	public int getReceiverPOsCount()
	{
		return getReceiverPOs().size();
	}

	/**
	 * Creates an iterator for the receivers.
	 *
	 */
	public Iterator<MailReceiverPO> createReceiverPOsIterator()
	{
		return getReceiverPOs().iterator();
	}

	/**
	 * Adds a receiver.
	 *
	 */
	public void addToReceiverPOs(MailReceiverPO theElement)
	{
		if (theElement == null)
		{
			throw new NullPointerException("MailReceiverPO parameter is null.");
		}
		else
		{
			addToRelatedObjects(receiverPOsRelation, theElement);
		}
	}

	/**
	 * Removes a receiver.
	 *
	 */
	public void removeFromReceiverPOs(MailReceiverPO theElement)
	{
		if (theElement == null)
		{
			throw new NullPointerException("MailReceiverPO parameter is null.");
		}
		else
		{
			removeFromRelatedObjects(receiverPOsRelation, theElement);
		}
	}

	// Interface methods:  ReceiversMail methods

	public boolean isInReceivers(MailReceiver theElement)
	{
		// The MailReceiver argument must be a MailReceiverPO, otherwise ClassCastException is
		// thrown.
		return isInReceiverPOs((MailReceiverPO)theElement);
	}

	public int getReceiversCount()
	{
		return getReceiverPOsCount();
	}

	@Override
	public Iterator<MailReceiver> createReceiversIterator()
	{
		// Uses a raw cast that exposes the receiver POs as MailReceiver elements, without a
		// generic type check.
		return Iterator.class.cast(createReceiverPOsIterator());
	}

	@Override
	public void addToReceivers(MailReceiver theElement)
	{
		addToReceiverPOs((MailReceiverPO)theElement);
	}

	public void removeFromReceivers(MailReceiver theElement)
	{
		removeFromReceiverPOs((MailReceiverPO)theElement);
	}

	/**
	 * Returns the combined transport status of all receivers of this mail document.
	 */
	public int getTransportStatus()
	{
		Iterator<? extends MailReceiver> iterator = createReceiversIterator();
		
		// Receiver statuses are combined bitwise, so statuses 2 and 4 give 6. With no receivers,
		// or with every receiver at 0, the result is 1.
		int status = 0;
		while(iterator.hasNext())
		{
			MailReceiver next = iterator.next();
			status |= next.getTransportStatus();
		}
		
		// no status collected from the receivers
		return (status == 0) ? 1 : status;
	}	
	
	@Override
	public void addReceivers(String receiverType, Iterator recipients)
	{
		// Every element must be a String address. Each one creates a new persistent receiver, and
		// duplicates are not filtered.
		while(recipients.hasNext())
		{
			addReceiver(receiverType, (String)recipients.next());
		}
	}
	
	/**
	 * Adds a new receiver to this mail document.
	 */
	@Override
	public MailReceiver addReceiver(String receiverType, String emailAddress)
	{
		// The manager is looked up on every call. The receiver is created in this mail's domain
		// and then linked to this mail.
		MailAdapterMgr mailAdapterMgr = NamingMgr.getManager(MailAdapterMgr.class);
		
		MailReceiver receiver = mailAdapterMgr.createPersistentReceiver(getDomain(), emailAddress, receiverType);
		addToReceivers(receiver);
		return receiver;
	}
	
	/**
	 * Returns the size of the mail content including the attachments and receivers.
	 */
	public Integer getSize()
	{
		String content = getContent();
		String contentHTML = getContentHTML();
		// Text parts count chars while attachments count bytes. For example, 10 chars of text, 5
		// of HTML and a 100-byte attachment give 115 before receiver sizes are added. An
		// attachment with null content throws NullPointerException.
		int size = (content != null ? content.length() : 0) + (contentHTML != null ? contentHTML.length() : 0);

		for (MailAttachmentPO part : getAttachmentPOs())
		{
			size += part.getSize();
		}
		
		for (MailReceiverPO part : getReceiverPOs())
		{
			size += part.getSize();
		}

		return Integer.valueOf(size);
	}

}
