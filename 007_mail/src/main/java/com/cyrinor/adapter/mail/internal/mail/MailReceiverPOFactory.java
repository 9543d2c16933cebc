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
 * Factory implementation for the MailReceiverPO persistent object.
 */
public class MailReceiverPOFactory extends Factory 
{

    /**
     * This is the name of the persistent class.
     * @see com.cyrinor.beehive.orm.capi.description.ClassDescription#getClassName()
     */
	public static final String FACTORY_NAME = "com.cyrinor.adapter.mail.internal.mail.MailReceiverPO";
	
    
    /**
     * Constructor. Resolves the attribute and relation descriptions of MailReceiverPO.
     * 
     * @param engine ORM engine this factory belongs to.
     * @param classDesc the class description for the persistent class
     * belonging to this factory.
     */
	public MailReceiverPOFactory(ORMEngine engine, ClassDescription classDesc)
	{
		// This wires MailReceiverPO's shared static descriptors, as MailPOFactory does for MailPO.
		// The receiver accessors depend on this constructor having run, and each name must match
		// the class description.
		super(engine, classDesc);
		
		MailReceiverPO.addressAttribute = classDesc.getAttributeDescription("address");
		MailReceiverPO.personalAttribute = classDesc.getAttributeDescription("personal");
		MailReceiverPO.typeAttribute = classDesc.getAttributeDescription("type");
		MailReceiverPO.transportStatusAttribute = classDesc.getAttributeDescription("transportStatus");
		MailReceiverPO.transportDateAttribute = classDesc.getAttributeDescription("transportDate");
		MailReceiverPO.mailIDAttribute = classDesc.getAttributeDescription("mailID");
		MailReceiverPO.mailPORelation = classDesc.getRelationDescription("mailPO");
	}
	
	
	/**
	 * Create a new MailReceiverPO object.
	 * 
	 * @return new MailReceiverPO object
	 */
	public MailReceiverPO create(String UUID, String domainID, String address, String type, int status)
	{
		// create OID
		MailReceiverPOKey pKey = new MailReceiverPOKey(UUID);
		// build object
		MailReceiverPO mailReceiverPO = (MailReceiverPO) getEngine().getPersistenceManager().createObject(pKey, this.getClassDescription());
		// Values are written straight through setAttributeValue, without the onChange calls that
		// the MailReceiverPO setters make. Personal name and transport date stay unset.
		mailReceiverPO.setAttributeValue(MailReceiverPO.domainIDAttribute, domainID);
		mailReceiverPO.setAttributeValue(MailReceiverPO.addressAttribute, address);
		mailReceiverPO.setAttributeValue(MailReceiverPO.typeAttribute, type);
		// Status is boxed to Integer to match the cast in getTransportStatus.
		mailReceiverPO.setAttributeValue(MailReceiverPO.transportStatusAttribute, new Integer(status));
		
		return mailReceiverPO;
	}
	

	/**
	 * Create a new MailReceiverPO object with a newly created UUID.
	 *
	 * @return new MailReceiverPO object
	 */
	public MailReceiverPO create(Domain theDomain, String address, String type, int status)
	{
		// This makes a new UUID per receiver. theDomain is dereferenced and must not be null.
		return this.create(UUIDMgr.getInstance().createUUIDString(), theDomain.getUUID(), address, type, status);
	}


	/**
	 * Removes an instance of <CODE>MailReceiverPO</CODE>.
	 * @param key primary key of the object to remove
	 */
	public void remove(MailReceiverPOKey key) {
		// This does nothing when no receiver exists for the key, so deleteWithRelatedObjects
		// tolerates receivers that are already gone.
		MailReceiverPO hitem = this.getObjectByPrimaryKey(key);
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
	public MailReceiverPO findByPrimaryKey(MailReceiverPOKey key) throws FinderException {
		// This throws FinderException when the key is unknown. The getObjectByPrimaryKey variants
		// return null instead.
		return (MailReceiverPO) super.findByPrimaryKeyObject(key);
	}


	/**
	 * Returns an object by the primary key, return null if no object exists.
	 * @param key primary key of the object to find
	 * @return the object
	 */
	public MailReceiverPO getObjectByPrimaryKey(MailReceiverPOKey key) {
		return (MailReceiverPO) super.getObjectByPrimaryKeyObject(key);
	}


	/**
	 * Finds an object by the primary key.
	 * @param key primary key of the object to find
	 * @return the object
	 * @exception FinderException if no object exists for the primary key
	 */
	public MailReceiverPO findByPrimaryKey(MailReceiverPOKey key, FindMode findMode) throws FinderException {
		return (MailReceiverPO) super.findByPrimaryKeyObject(key, findMode);
	}


	/**
	 * Returns an object by the primary key, return null if no object exists.
	 * @param key primary key of the object to find
	 * @return the object
	 */
	public MailReceiverPO getObjectByPrimaryKey(MailReceiverPOKey key, FindMode findMode) {
		return (MailReceiverPO) super.getObjectByPrimaryKeyObject(key, findMode);
	}

	
	/**
	 * Finds all MailReceiverPO objects of a given domain
	 * 
	 * @return the MailReceiverPO objects of the domain
	 */
	public Enumeration findByDomainID(String domainID)
	{
		return Collections.enumeration(getObjectsByDomainID(domainID));
	}


	/**
	 * Finds all MailReceiverPO objects of a given domain
	 * 
	 * @return the MailReceiverPO objects of the domain
	 */
	public ORMObjectCollection getObjectsByDomainID(String domainID)
	{
		// This selects by domainID only, so the receivers of every mail in the domain come back
		// together.
		return getEngine().getPersistenceManager().getObjectsByAttribute(
					domainID,
					MailReceiverPO.domainIDAttribute,
					this.getClassDescription());
	}


	/**
	 * Finds all MailReceiverPO objects of a given domain
	 * 
	 * @return the MailReceiverPO objects of the domain
	 */
	public ORMObjectCollection getObjectsByDomainID(String domainID, CacheMode cacheMode)
	{
		return getEngine().getPersistenceManager().getObjectsByAttribute(
					domainID,
					MailReceiverPO.domainIDAttribute,
					this.getClassDescription(),
					cacheMode);
	}


   
}
