package com.cyrinor.adapter.giftcard_std.internal.orm;

import com.cyrinor.beehive.core.capi.domain.PersistentObjectPOKey;

/**
 * Primary key of GiftCardTransactionPO. It holds the transaction's own UUID string; the
 * no-argument constructor leaves it unset.
 */
public class GiftCardTransactionPOKey extends PersistentObjectPOKey
{
    // Public static constants =====================================================================

    private static final long serialVersionUID = 1L;


    // Public ======================================================================================

    /**
     * Standard constructor.
     */
    public GiftCardTransactionPOKey()
    {}

    /**
     * @param giftCardUUID unique identifier of the object
     */
    public GiftCardTransactionPOKey(String giftCardUUID)
    {
        // The argument is this transaction's UUID despite the parameter name. It does not identify
        // a gift card.
        super(giftCardUUID);
    }
}
