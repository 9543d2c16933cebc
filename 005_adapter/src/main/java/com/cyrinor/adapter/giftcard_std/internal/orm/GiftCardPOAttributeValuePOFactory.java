package com.cyrinor.adapter.giftcard_std.internal.orm;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

/**
 * Creating this factory fills the static ownerRelation of GiftCardPOAttributeValuePO, which
 * getOwner needs.
 */
public class GiftCardPOAttributeValuePOFactory extends Factory
{
    /**
     * Equals the fully qualified name of GiftCardPOAttributeValuePO, which its getFactoryName
     * returns.
     */
    public static final String FACTORY_NAME = "com.cyrinor.adapter.giftcard_std.internal.orm.GiftCardPOAttributeValuePO";

    /**
     * Constructs a GiftCardPOAttributeValuePOFactory for the given ORM framework.
     *
     * @param engine      the ORM engine
     * @param classDescription the class description for the persistent object
     */
    public GiftCardPOAttributeValuePOFactory(ORMEngine engine, ClassDescription classDescription)
    {
        super(engine, classDescription);

        // Static field: every instance shares it, and the factory constructed last sets its value.
        GiftCardPOAttributeValuePO.ownerRelation = classDescription.getRelationDescription("owner");
    }

    /**
     * Create an attribute value for the given owner, name and locale.
     *
     * @param name
     *            the name of the object
     * @param localeID
     *            the locale id
     * @param type
     *            the type of the attribute value
     * @param owner
     *            the owner object
     * @return the newly created object
     */
    public GiftCardPOAttributeValuePO create(String name, String localeID, int type, GiftCardPO owner)
    {
        // owner must not be null. The key is owner UUID plus name plus locale, so each owner can
        // hold one value per name and locale.
        String ownerID = owner.getUUID();
        GiftCardPOAttributeValuePOKey key = new GiftCardPOAttributeValuePOKey(ownerID, name, localeID);
        GiftCardPOAttributeValuePO instance = (GiftCardPOAttributeValuePO)getEngine().getPersistenceManager()
                        .createObject(key, getClassDescription());

        // set the attribute value type
        instance.setAttributeValue(GiftCardPOAttributeValuePO.typeAttribute, Integer.valueOf(type));

        // set the owner relation
        instance.setRelatedObject(GiftCardPOAttributeValuePO.ownerRelation, owner);

        // Only the type and the owner are set here; the caller stores the value itself.
        return instance;
    }

    /**
     * Removing a key that has no object does nothing.
     */
    public void remove(GiftCardPOAttributeValuePOKey key)
    {
        GiftCardPOAttributeValuePO object = getObjectByPrimaryKey(key);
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
    public GiftCardPOAttributeValuePO findByPrimaryKey(GiftCardPOAttributeValuePOKey key) throws FinderException
    {
        // This throws FinderException; the getObjectByPrimaryKey variants are the ones remove
        // checks for null.
        return (GiftCardPOAttributeValuePO)super.findByPrimaryKeyObject(key);
    }

    /**
     * Get the persistence object for the given primary key.
     *
     * @param key
     *            the primary key
     * @return the persistence object for the given primary key
     */
    public GiftCardPOAttributeValuePO getObjectByPrimaryKey(GiftCardPOAttributeValuePOKey key)
    {
        return (GiftCardPOAttributeValuePO)super.getObjectByPrimaryKeyObject(key);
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
    public GiftCardPOAttributeValuePO findByPrimaryKey(GiftCardPOAttributeValuePOKey key, FindMode mode)
                    throws FinderException
    {
        return (GiftCardPOAttributeValuePO)super.findByPrimaryKeyObject(key, mode);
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
    public GiftCardPOAttributeValuePO getObjectByPrimaryKey(GiftCardPOAttributeValuePOKey key, FindMode mode)
    {
        return (GiftCardPOAttributeValuePO)super.getObjectByPrimaryKeyObject(key, mode);
    }
}
