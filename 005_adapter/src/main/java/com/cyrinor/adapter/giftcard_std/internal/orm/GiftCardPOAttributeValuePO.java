package com.cyrinor.adapter.giftcard_std.internal.orm;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePO;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;

/**
 * The gift card attribute value persistence class.
 */
public class GiftCardPOAttributeValuePO extends AttributeValuePO
{
    /**
     * The meta data for the persistent specific runtime relation owner.
     */
    public static RelationDescription ownerRelation = null;

    /**
     * Constructs a new GiftCardPOAttributeValuePO persistence object for the given factory with the given primary key.
     * New persistence objects are created with help of the factory.
     *
     * @param factory
     *            the associated factory
     * @param key
     *            the primary key for the persistence object
     */
    public GiftCardPOAttributeValuePO(ORMObjectFactory factory, GiftCardPOAttributeValuePOKey key)
    {
        // The key carries the owner ID, name and locale ID of the value.
        super(factory, key);
    }

    /**
     * @return the persistent factory name.
     */
    public String getFactoryName()
    {
        return this.getClass().getName();
    }

    /**
     * Loads the persistence object by refreshing it.
     */
    public void load()
    {
           refresh();
    }

    /**
     * Notifies the persistence object about a change.
     */
    @Override
    public void onChange()
    {
        super.onChange();
    }

    /**
     * @return the persistent specific runtime relation owner.
     */
    @Override
    public GiftCardPO getOwner()
    {
        // ownerRelation is static and set by the GiftCardPOAttributeValuePOFactory constructor;
        // the override narrows the return type to GiftCardPO.
        return (GiftCardPO)getRelatedObject(ownerRelation);
    }
}
