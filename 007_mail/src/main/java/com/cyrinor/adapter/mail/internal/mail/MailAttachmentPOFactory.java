package com.cyrinor.adapter.mail.internal.mail;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.util.UUIDMgr;
import com.cyrinor.beehive.orm.capi.common.CacheMode;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.common.ORMObjectCollection;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

import java.util.Collections;
import java.util.Enumeration;

/**
 * Factory for MailAttachmentPO. Its constructor fills the static descriptions on MailAttachmentPO,
 * so constructing another factory overwrites them for every instance.
 */
public class MailAttachmentPOFactory extends Factory
{
	/**
	 * Name of the persistent object class served by this factory.
	 */
	public static final String FACTORY_NAME = "com.cyrinor.adapter.mail.internal.mail.MailAttachmentPO"; //$NON-NLS-1$

	/**
	 * Default constructor of this factory. Creates the attribute and relation
	 * descriptions.
	 * 
	 * @param	theClassDescription
	 *			ORM Class description
	 * 
	 * @param	theEngine
	 *			ORM engine - needed to create this factory and the objects
	 */
	public MailAttachmentPOFactory(ORMEngine theEngine, ClassDescription theClassDescription)
	{
		super(theEngine, theClassDescription);

		// Creation of the attribute descriptions.
		MailAttachmentPO.cidAttribute = theClassDescription.getAttributeDescription("cid");
		MailAttachmentPO.nameAttribute = theClassDescription.getAttributeDescription("name");
		MailAttachmentPO.descriptionAttribute = theClassDescription.getAttributeDescription("description");
		MailAttachmentPO.contentAttribute = theClassDescription.getAttributeDescription("content");
		MailAttachmentPO.mimeTypeAttribute = theClassDescription.getAttributeDescription("mimeType");
		MailAttachmentPO.mailIDAttribute = theClassDescription.getAttributeDescription("mailID");

		// Creation of the relation descriptions.
		MailAttachmentPO.mailPORelation = theClassDescription.getRelationDescription("mailPO");
	}
	
	/**
	 * Creates a new MailAttachmentPO.
	 */
	public MailAttachmentPO create(String uuid,
									 String theDomainID,
									 byte[] aContent,
									 String aMimeType)
	{
		MailAttachmentPOKey theKey = new MailAttachmentPOKey(uuid);
		MailAttachmentPO theMailAttachmentPO = (MailAttachmentPO)getEngine().getPersistenceManager().createObject(theKey, getClassDescription());
		// The values are written with setAttributeValue rather than the setters, so onChange is
		// not called for them. cid, name, description and the mail relation are left unset.
		// domainIDAttribute is inherited by MailAttachmentPO rather than declared in it.
		theMailAttachmentPO.setAttributeValue(MailAttachmentPO.domainIDAttribute, theDomainID);
		theMailAttachmentPO.setAttributeValue(MailAttachmentPO.contentAttribute, aContent);
		theMailAttachmentPO.setAttributeValue(MailAttachmentPO.mimeTypeAttribute, aMimeType);
		return theMailAttachmentPO;
	}

	/**
	 * Creates a new MailAttachmentPO.
	 */
	public MailAttachmentPO create(Domain theDomain,
									byte[] aContent,
									String aMimeType)
	{
		// A fresh UUID is generated on each call, so repeated calls never share a key. theDomain
		// must be non-null.
		return create(UUIDMgr.getInstance().createUUIDString(), theDomain.getUUID(), aContent, aMimeType);
	}

	/**
	 * Removes an MailAttachmentPO.
	 */
	public void remove(MailAttachmentPOKey theKey)
	{
		// If no object exists for the key, removal does nothing and nothing is thrown.
		MailAttachmentPO theMailAttachmentPO = (MailAttachmentPO)getObjectByPrimaryKey(theKey);
		if (theMailAttachmentPO != null)
		{
			theMailAttachmentPO.remove();
		}
	}

	/**
	 * Finds an MailAttachmentPO by its key.
	 */
	public MailAttachmentPO findByPrimaryKey(MailAttachmentPOKey theKey) throws FinderException
	{
		return (MailAttachmentPO)(super.findByPrimaryKeyObject(theKey));
	}


	/**
	 * Returns a MailAttachmentPO by its key.
	 */
	public MailAttachmentPO getObjectByPrimaryKey(MailAttachmentPOKey theKey)
	{
		return (MailAttachmentPO)(super.getObjectByPrimaryKeyObject(theKey));
	}
	
	/**
	 * Finds an MailAttachmentPO by its key.
	 */
	public MailAttachmentPO findByPrimaryKey(MailAttachmentPOKey theKey, FindMode mode) throws FinderException
	{
		return (MailAttachmentPO)(super.findByPrimaryKeyObject(theKey, mode));
	}
	
	/**
	 * Returns a MailAttachmentPO by its key.
	 */
	public MailAttachmentPO getObjectByPrimaryKey(MailAttachmentPOKey theKey, FindMode mode)
	{
		return (MailAttachmentPO)(super.getObjectByPrimaryKeyObject(theKey, mode));
	}
	/**
	 * Finder for attribute domainID.
	 */
	public Enumeration findByDomainID(String aDomainID)
	{
		// Wraps the collection from getObjectsByDomainID in an Enumeration. An unknown domain
		// gives an empty enumeration.
		return Collections.enumeration(getObjectsByDomainID(aDomainID));
	}

	/**
	 * Returns the objects for this factory by domainID.
	 */
	public ORMObjectCollection getObjectsByDomainID(String aDomainID)
	{
		return getEngine().getPersistenceManager().getObjectsByAttribute(aDomainID, MailAttachmentPO.domainIDAttribute, getClassDescription());
	}
	
	/**
	 * Returns the objects for this factory by domainID.
	 */
	public ORMObjectCollection getObjectsByDomainID(String aDomainID, CacheMode mode)
	{
		// Same lookup as above, with the cache mode passed through to the persistence manager.
		return getEngine().getPersistenceManager().getObjectsByAttribute(aDomainID, MailAttachmentPO.domainIDAttribute, getClassDescription(), mode);
	}
}
