package com.cyrinor.adapter.giftcard_std.internal.orm;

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
 * Creating this factory fills every static descriptor on GiftCardPO; until then those accessors
 * pass null descriptors.
 */
public class GiftCardPOFactory extends Factory
{
    /**
     * Equals the fully qualified name of GiftCardPO, which its getFactoryName returns.
     */
    public static final String FACTORY_NAME = "com.cyrinor.adapter.giftcard_std.internal.orm.GiftCardPO";

    /**
     * Constructs a GiftCardPOFactory for the given ORM framework.
     *
     * @param engine
     *            the ORM engine
     * @param classDescription
     *            the class description for the persistent object
     */
    public GiftCardPOFactory(ORMEngine engine, ClassDescription classDescription)
    {
        super(engine, classDescription);

        // These names must match the attribute and relation names in the class description. The
        // setter enabled is stored under "enabledFlag", and the template under "templateName".
        GiftCardPO.cardnumberAttribute = classDescription.getAttributeDescription("cardnumber");
        GiftCardPO.pinAttribute = classDescription.getAttributeDescription("pin");
        GiftCardPO.productrefproductskuAttribute = classDescription.getAttributeDescription("productrefproductsku");
        GiftCardPO.productrefdomainnameAttribute = classDescription.getAttributeDescription("productrefdomainname");
        GiftCardPO.enabledFlagAttribute = classDescription.getAttributeDescription("enabledFlag");
        GiftCardPO.typeAttribute = classDescription.getAttributeDescription("type");
        GiftCardPO.templateNameAttribute = classDescription.getAttributeDescription("templateName");
        GiftCardPO.giftCardTransactionsRelation = classDescription.getRelationDescription("giftCardTransactions");
        GiftCardPO.attributeValuePOsRelation = classDescription.getRelationDescription("attributeValuePOs");
    }

    /**
     * Create an instance of the class for the given unique identifier.
     *
     * @param UUID
     *            the unique number
     * @param domainID
     *            the domain id
     * @return the newly created object
     */
    public GiftCardPO create(String UUID, String domainID)
    {
        // The UUID alone is the primary key. Only the domain ID is set, so a new card reads as
        // disabled and has no type or product reference until the caller sets them.
        GiftCardPOKey key = new GiftCardPOKey(UUID);
        GiftCardPO instance = (GiftCardPO)getEngine().getPersistenceManager().createObject(key, getClassDescription());
        instance.setAttributeValue(GiftCardPO.domainIDAttribute, domainID);

        return instance;
    }

    /**
     * Create an instance of the class with a new unique identifier in the given domain.
     *
     * @param domain
     *            the domain object
     * @return the newly created object
     */
    public GiftCardPO create(Domain domain)
    {
        // Each call creates a new UUID, so two calls always give two distinct cards.
        return create(UUIDMgr.getInstance().createUUIDString(), domain.getUUID());
    }

    /**
     * Removing a key that has no object does nothing.
     */
    public void remove(GiftCardPOKey key)
    {
        GiftCardPO object = getObjectByPrimaryKey(key);
        if (object != null)
        {
            object.remove();
        }
    }

    /**
     * Find the persistence object for the given primary key.
     *
     * @param key
     *            the primary key
     * @return the persistence object for the given primary key
     * @throws FinderException
     *             if the requested persistence object cannot be found.
     */
    public GiftCardPO findByPrimaryKey(GiftCardPOKey key)
                    throws FinderException
    {
        return (GiftCardPO)super.findByPrimaryKeyObject(key);
    }

    /**
     * Get the persistence object for the given primary key.
     *
     * @param key
     *            the primary key
     * @return the persistence object for the given primary key
     */
    public GiftCardPO getObjectByPrimaryKey(GiftCardPOKey key)
    {
        return (GiftCardPO)super.getObjectByPrimaryKeyObject(key);
    }

    /**
     * Find the persistence object for the given primary key.
     *
     * @param key
     *            the primary key
     * @param mode
     *            the find mode for the operation
     * @throws FinderException
     *             if the requested persistence object cannot be found.
     *
     * @return the persistence object for the given key
     */
    public GiftCardPO findByPrimaryKey(GiftCardPOKey key, FindMode mode)
                    throws FinderException
    {
        return (GiftCardPO)super.findByPrimaryKeyObject(key, mode);
    }

    /**
     * Get the persistence object for the given primary key.
     *
     * @param key
     *            the primary key
     * @param mode
     *            the find mode for the operation
     * @return the persistence object for the given key
     */
    public GiftCardPO getObjectByPrimaryKey(GiftCardPOKey key, FindMode mode)
    {
        return (GiftCardPO)super.getObjectByPrimaryKeyObject(key, mode);
    }

    /**
     * Find persistent object for the given domainID.
     *
     * @param domainID
     *            the value
     * @return the enumeration of all objects of this class who match the given value.
     */
    public Enumeration findByDomainID(String domainID)
    {
        // Wraps the same result as getObjectsByDomainID in an Enumeration.
        return Collections.enumeration(getObjectsByDomainID(domainID));
    }

    /**
     * Get persistent object for the given domainID.
     *
     * @param domainID
     *            the value
     * @return the collection of persistence objects of this class which match the given value.
     */
    public ORMObjectCollection getObjectsByDomainID(String domainID)
    {
        return getEngine().getPersistenceManager().getObjectsByAttribute(domainID, GiftCardPO.domainIDAttribute,
                        getClassDescription());
    }

    /**
     * Get the collected persistence object for the given domainID and the given cache
     * mode.
     *
     * @param domainID
     *            the value
     * @param cacheMode
     *            the cache mode
     * @return the collection of persistence objects which correspond to the given value
     */
    public ORMObjectCollection getObjectsByDomainID(String domainID, CacheMode cacheMode)
    {
        // Same lookup as getObjectsByDomainID(String), but with an explicit cache mode.
        return getEngine().getPersistenceManager().getObjectsByAttribute(domainID, GiftCardPO.domainIDAttribute,
                        getClassDescription(), cacheMode);
    }
}
