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
 * Binds the ORM class description to GiftCardTransactionPO and creates, finds and removes its
 * instances.
 */
public class GiftCardTransactionPOFactory extends Factory
{
    // Public static constants =====================================================================

    public static final String FACTORY_NAME =
        "com.cyrinor.adapter.giftcard_std.internal.orm.GiftCardTransactionPO";


    // Public ======================================================================================

    /**
     * standard constructor
     *
     * @param engine ORM engine
     */
    public GiftCardTransactionPOFactory(ORMEngine engine, ClassDescription classDescription)
    {
        super(engine, classDescription);

        // Fills GiftCardTransactionPO's static descriptions, which every instance shares. Each new
        // factory overwrites them. The name strings must match the attribute and relation names in
        // the class description.
        GiftCardTransactionPO.giftCardUUIDAttribute = classDescription.getAttributeDescription("giftCardUUID");
        GiftCardTransactionPO.transactionDateAttribute = classDescription.getAttributeDescription("transactionDate");
        GiftCardTransactionPO.amountCodeAttribute = classDescription.getAttributeDescription("amountCode");
        GiftCardTransactionPO.amountValueAttribute = classDescription.getAttributeDescription("amountValue");
        GiftCardTransactionPO.userIDAttribute = classDescription.getAttributeDescription("userID");
        GiftCardTransactionPO.orderdocumentnoAttribute = classDescription.getAttributeDescription("orderdocumentno");
        GiftCardTransactionPO.paymenttransactionidAttribute = classDescription.getAttributeDescription("paymenttransactionid");
        GiftCardTransactionPO.sequencenumberAttribute = classDescription.getAttributeDescription("sequencenumber");
        GiftCardTransactionPO.giftCardRelation = classDescription.getRelationDescription("giftCard");
    }

    /**
     * Creates a new persistent object. The object has still to be initialized.
     *
     * @param giftCardUUID unique identifier of this object
     * @param domainUUID unique identifier of the domain this
     *  object belongs to. This parameter is stored in the domain ID attribute
     * @param instance object to which the role points
     */
    public GiftCardTransactionPO create(String giftCardUUID, String domainUUID, GiftCardPO instance)
    {
        // Despite the parameter name, giftCardUUID becomes this transaction's own primary key. The
        // gift card itself is linked only through the relation set below.
        GiftCardTransactionPOKey key = new GiftCardTransactionPOKey(giftCardUUID);

        GiftCardTransactionPO po = (GiftCardTransactionPO) getEngine().getPersistenceManager().createObject(key, getClassDescription());
        // The domain ID is written straight through setAttributeValue, so onChange is not called
        // for it.
        po.setAttributeValue(GiftCardTransactionPO.domainIDAttribute, domainUUID);
        // set mandatory attributes
        po.setRelatedObject(GiftCardTransactionPO.giftCardRelation, instance);

        return po;
    }

    /**
     * Creates a new persistent object. The object has still to be initialized.
     * A unique id will be automatically assigned to this object.
     *
     * @param domain The domain for which this object will be created.
     * @param instance object to which the role points
     */
    public GiftCardTransactionPO create(Domain domain, GiftCardPO instance)
    {
        // A fresh UUID string from UUIDMgr serves as the key, so callers never pick keys
        // themselves.
        return create(UUIDMgr.getInstance().createUUIDString(),domain.getUUID(), instance);
    }

    /**
     * Removes a persistent object identified by a given key.
     */
    public void remove(GiftCardTransactionPOKey key)
    {
        // This uses the lookup that returns null, so removing a missing key does nothing and
        // throws no FinderException.
        GiftCardTransactionPO po = this.getObjectByPrimaryKey(key);
        if(po != null)
        {
            po.remove();
        }
    }

    /**
    * Returns the <code>GiftCardTransactionPO</code> object with the specified primary key.
    * If no such object exists in the runtime system, a {@linkplain FinderException} is thrown.
    *
    * @param key primary key of the object
    * @return <code>GiftCardTransactionPO</code> object with the specified primary key.
    * @exception FinderException thrown if no such object exists in the persistent store.
    */
    public GiftCardTransactionPO findByPrimaryKey(GiftCardTransactionPOKey key)
      throws FinderException
    {
        // This throws FinderException when no object exists. getObjectByPrimaryKey is the variant
        // that returns null instead.
        return (GiftCardTransactionPO) super.findByPrimaryKeyObject(key);
    }

    public GiftCardTransactionPO getObjectByPrimaryKey(GiftCardTransactionPOKey key)
    {
        return (GiftCardTransactionPO) super.getObjectByPrimaryKeyObject(key);
    }

    /**
     * @see GiftCardTransactionPOFactory#findByPrimaryKey
     */
    public GiftCardTransactionPO findByPrimaryKey(GiftCardTransactionPOKey key, FindMode findMode)
      throws FinderException
    {
        return (GiftCardTransactionPO) super.findByPrimaryKeyObject(key, findMode);
    }

    /**
     * @see GiftCardTransactionPOFactory#findByPrimaryKey
     */
    public GiftCardTransactionPO getObjectByPrimaryKey(GiftCardTransactionPOKey key, FindMode findMode)
    {
        return (GiftCardTransactionPO) super.getObjectByPrimaryKeyObject(key, findMode);
    }

    /**
     * Returns the GiftCardTransactionPO objects of the specified domain.
     *
     * @return Enumeration of GiftCardTransactionPO objects
     */
    public Enumeration findByDomainID(String domainID)
    {
        // Wraps the same collection that getObjectsByDomainID returns in an Enumeration.
        return Collections.enumeration(getObjectsByDomainID(domainID));
    }

    /**
     * Returns the GiftCardTransactionPO objects of the specified domain.
     *
     * @return collection of GiftCardTransactionPO objects
     */
    public ORMObjectCollection getObjectsByDomainID(String domainID)
    {
        return getEngine().getPersistenceManager()
            .getObjectsByAttribute(domainID, GiftCardTransactionPO.domainIDAttribute, getClassDescription());
    }

    /**
     * Returns the GiftCardTransactionPO objects of the specified domain.
     *
     * @return collection of GiftCardTransactionPO objects
     */
    public ORMObjectCollection getObjectsByDomainID(String domainID, CacheMode cacheMode)
    {
        // Same query as above, but with the given cache mode passed to the persistence manager.
        return getEngine().getPersistenceManager()
            .getObjectsByAttribute(domainID, GiftCardTransactionPO.domainIDAttribute, getClassDescription(), cacheMode);
    }
}
