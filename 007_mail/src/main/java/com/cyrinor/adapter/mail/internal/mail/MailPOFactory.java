package com.cyrinor.adapter.mail.internal.mail;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.util.UUIDMgr;
import com.cyrinor.beehive.orm.capi.common.CacheMode;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.common.ORMObjectCollection;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;
import com.cyrinor.component.mail.capi.Mail;
import com.cyrinor.component.mail.capi.MailAttachment;
import com.cyrinor.component.mail.capi.MailReceiver;

import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;

/**
 * Factory implementation for the MailPO persistent object.
 */
public class MailPOFactory extends Factory 
{

    /**
     * This is the name of the persistent class.
     * @see com.cyrinor.beehive.orm.capi.description.ClassDescription#getClassName()
     */
	public static final String FACTORY_NAME = "com.cyrinor.adapter.mail.internal.mail.MailPO";
	
    
    /**
     * Constructor. Resolves the attribute and relation descriptions of MailPO.
     * 
     * @param engine ORM engine this factory belongs to.
     * @param classDesc the class description for the persistent class
     * belonging to this factory.
     */
	public MailPOFactory(ORMEngine engine, ClassDescription classDesc)
	{
		// The constructor fills MailPO's static attribute and relation descriptors, which all
		// MailPO instances share. MailPO accessors that use them can only work after this factory
		// has been built. Each string must match a name in the class description.
		super(engine, classDesc);
		
		MailPO.messageIDAttribute = classDesc.getAttributeDescription("messageID");
		MailPO.contentAttribute = classDesc.getAttributeDescription("content");
		MailPO.contentHTMLAttribute = classDesc.getAttributeDescription("contentHTML");
		MailPO.contentTypeAttribute = classDesc.getAttributeDescription("contentType");
		MailPO.subjectAttribute = classDesc.getAttributeDescription("subject");
		MailPO.encodingAttribute = classDesc.getAttributeDescription("encoding");
		MailPO.typeAttribute = classDesc.getAttributeDescription("type");
		MailPO.transportInitializedAttribute = classDesc.getAttributeDescription("transportInitialized");
		MailPO.transportBeginAttribute = classDesc.getAttributeDescription("transportBegin");
		MailPO.transportEndAttribute = classDesc.getAttributeDescription("transportEnd");
		MailPO.attachmentPOsRelation = classDesc.getRelationDescription("attachmentPOs");
		MailPO.receiverPOsRelation = classDesc.getRelationDescription("receiverPOs");
	}
	
	
	/**
	 * Create a new MailPO object.
	 * 
	 * @return new MailPO object
	 */
	public MailPO create(String UUID, String theDomainID, String theSubject, String theEncoding, Date theTransportInitialized)
	{
		// create OID
		MailPOKey mailPOKey = new MailPOKey(UUID);
		// build object
		MailPO mailPO = (MailPO) getEngine().getPersistenceManager().createObject(mailPOKey,
				this.getClassDescription());
		// Only domain ID, subject, encoding and transport-initialized date are set here. All other
		// attributes keep whatever createObject gives them. The values go straight through
		// setAttributeValue, not through setter methods.
		mailPO.setAttributeValue(MailPO.domainIDAttribute, theDomainID);
		mailPO.setAttributeValue(MailPO.subjectAttribute, theSubject);
		mailPO.setAttributeValue(MailPO.encodingAttribute, theEncoding);
		mailPO.setAttributeValue(MailPO.transportInitializedAttribute, theTransportInitialized);
		
		return mailPO;
	}
	

	/**
	 * Create a new MailPO object with a newly created UUID.
	 *
	 * @return new MailPO object
	 */
	public MailPO create(Domain theDomain, String theSubject, String theEncoding, Date theTransportInitialized)
	{
		// A fresh UUID is made on every call, so two calls never share a key. theDomain is
		// dereferenced, so it must not be null.
		return this.create(UUIDMgr.getInstance().createUUIDString(), theDomain.getUUID(), theSubject, theEncoding, theTransportInitialized);
	}


	/**
	 * Removes an instance of <CODE>MailPO</CODE>.
	 * @param key primary key of the object to remove
	 */
	public void remove(MailPOKey key) {
		// A missing object is skipped silently, so removing an absent key or removing the same key
		// twice is not an error.
		MailPO hitem = this.getObjectByPrimaryKey(key);
		if (hitem != null) {
			hitem.remove();
		}
	}


	/**
	 * Finds an object by the primary key.
	 * @param key primary key of the object to find
	 * @return the object
	 * @exception FinderException if no object exists for the primary key
	 */
	public MailPO findByPrimaryKey(MailPOKey key) throws FinderException {
		// Use this when absence is an error, because it throws FinderException.
		// getObjectByPrimaryKey returns null instead.
		return (MailPO) super.findByPrimaryKeyObject(key);
	}


	/**
	 * Returns an object by the primary key, return null if no object exists.
	 * @param key primary key of the object to find
	 * @return the object
	 */
	public MailPO getObjectByPrimaryKey(MailPOKey key) {
		return (MailPO) super.getObjectByPrimaryKeyObject(key);
	}


	/**
	 * Finds an object by the primary key.
	 * @param key primary key of the object to find
	 * @return the object
	 * @exception FinderException if no object exists for the primary key
	 */
	public MailPO findByPrimaryKey(MailPOKey key, FindMode findMode) throws FinderException {
		// Same as the one-argument form, but the caller's FindMode is passed on to the lookup.
		return (MailPO) super.findByPrimaryKeyObject(key, findMode);
	}


	/**
	 * Returns an object by the primary key, return null if no object exists.
	 * @param key primary key of the object to find
	 * @return the object
	 */
	public MailPO getObjectByPrimaryKey(MailPOKey key, FindMode findMode) {
		return (MailPO) super.getObjectByPrimaryKeyObject(key, findMode);
	}

	
	/**
	 * Finds all MailPO objects of a given domain
	 * 
	 * @return the MailPO objects of the domain
	 */
	public Enumeration findByDomainID(String domainID)
	{
		// This wraps the same collection that getObjectsByDomainID returns, for callers that
		// expect an Enumeration.
		return Collections.enumeration(getObjectsByDomainID(domainID));
	}


	/**
	 * Finds all MailPO objects of a given domain
	 * 
	 * @return the MailPO objects of the domain
	 */
	public ORMObjectCollection getObjectsByDomainID(String domainID)
	{
		// This matches on the domainID attribute only, so every MailPO of the domain comes back,
		// whatever its type or transport state.
		return getEngine().getPersistenceManager().getObjectsByAttribute(
					domainID,
					MailPO.domainIDAttribute,
					this.getClassDescription());
	}


	/**
	 * Finds all MailPO objects of a given domain
	 * 
	 * @return the MailPO objects of the domain
	 */
	public ORMObjectCollection getObjectsByDomainID(String domainID, CacheMode cacheMode)
	{
		return getEngine().getPersistenceManager().getObjectsByAttribute(
					domainID,
					MailPO.domainIDAttribute,
					this.getClassDescription(),
					cacheMode);
	}
	

    /**
     * Deletes a mail including all receivers and all attachments
     * 
     */
    public void deleteWithRelatedObjects(Mail mail)
    {
        // first remove attachments
		MailAttachmentPOFactory attFact = (MailAttachmentPOFactory) NamingMgr.getInstance().lookupFactory(MailAttachmentPO.class);
		// Attachments and receivers are removed before the mail, while the mail can still list
		// them. Each is removed by its UUID through its own factory, and removal skips any that
		// are already gone.
		Iterator<? extends MailAttachment> attIter =  mail.createAttachmentsIterator();
		while (attIter.hasNext()) {
			MailAttachment att = attIter.next();
			attFact.remove(new MailAttachmentPOKey(att.getUUID()));
		}
    
		// then remove receivers
		MailReceiverPOFactory revFact = (MailReceiverPOFactory) NamingMgr.getInstance().lookupFactory(MailReceiverPO.class);
		// Receivers are handled the same way as attachments. Only after both loops does the mail
		// itself go, through this.remove.
		Iterator<? extends MailReceiver> revIter =  mail.createReceiversIterator();
		while (revIter.hasNext()) {
			MailReceiver rev = revIter.next();
			revFact.remove(new MailReceiverPOKey(rev.getUUID()));
		}
        
    
        // remove mail
        this.remove(new MailPOKey(mail.getUUID()));
    }


   
}
