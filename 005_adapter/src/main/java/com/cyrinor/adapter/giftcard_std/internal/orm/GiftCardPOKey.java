package com.cyrinor.adapter.giftcard_std.internal.orm;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey;

public class GiftCardPOKey extends ExtensibleObjectPOKey
{
    /**
     * Keys are serializable; this version ID has to change whenever the serialized form does.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Constructs an empty GiftCardPOKey object.
     */
    public GiftCardPOKey()
    {
    }

    /**
     * Constructs a new GiftCardPOKey object for the given value.
     *
     * @param UUID
     *            the value for the ID of the primary key
     */
    public GiftCardPOKey(String UUID)
    {
        // The UUID is the whole primary key of a gift card.
        super(UUID);
    }
}
