package com.cyrinor.adapter.giftcard_std.internal.orm;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePOKey;

/**
 * The gift card attribute value key class.
 */
public class GiftCardPOAttributeValuePOKey extends AttributeValuePOKey
{
    /**
     * Keys are serializable; this version ID has to change whenever the serialized form does.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Constructs an empty GiftCardPOAttributeValuePOKey object.
     */
    public GiftCardPOAttributeValuePOKey()
    {
    }

    /**
     * Argument order is owner ID, name, locale ID, matching the create method of the factory.
     */
    public GiftCardPOAttributeValuePOKey(String ownerID, String name, String localeID)
    {
        super(ownerID, name, localeID);
    }

}
