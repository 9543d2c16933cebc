/*
 * Anonymizes gift card transactions for customers being deleted: invoke walks every user in the
 * deletion context, loads that user's gift card transactions by user ID, and clears the user
 * reference on each of them before reporting success. The lookup helper runs once per user, and
 * its results are used straight away in the stream.
 */
package com.cyrinor.adapter.giftcard_std.internal.handlers;

import com.cyrinor.adapter.giftcard_std.internal.orm.GiftCardTransactionPO;
import com.cyrinor.adapter.giftcard_std.internal.orm.GiftCardTransactionPOFactory;
import com.cyrinor.beehive.orm.capi.common.ORMObjectCollection;
import com.cyrinor.component.customer.capi.handlerchain.CustomerDeletionContext;
import com.cyrinor.component.customer.capi.handlerchain.impl.CustomerDataDeletionHandler;
import com.cyrinor.component.handlerchain.capi.HandlerResult;
import com.cyrinor.component.handlerchain.capi.annotation.Description;
import com.cyrinor.component.user.capi.UserBO;

import javax.inject.Inject;

/**
 * Handler that removes the user reference from gift cards used by any user within the customer deletion context.
 */
@Description("Handler that removes the user reference from gift cards used by any user within the customer deletion context.")
public class AnonymizeGiftCardCustomerDeletionHandler extends CustomerDataDeletionHandler
{
    /**
     * Injected by the container and used only to query transactions by user ID.
     */
    @Inject
    private GiftCardTransactionPOFactory giftCardTransactionPOFactory;

    @Override
    public HandlerResult invoke(CustomerDeletionContext context)
    {
        // flatMap merges the per-user results into one stream, so a user without transactions adds
        // nothing. The transaction rows themselves stay in place, and only their link to the user
        // is removed.
        context.getUserBOs().stream().flatMap(userBO -> getUserGiftCardTransactions(userBO).stream()).forEach(
                        giftCardTransaction -> giftCardTransaction.setUserNull(true));

        return getSuccessResult();

    }

    private ORMObjectCollection<GiftCardTransactionPO> getUserGiftCardTransactions(UserBO userBO)
    {
        // The user ID is bound to the placeholder as a parameter instead of being concatenated
        // into the SQL text.
        return this.giftCardTransactionPOFactory.getObjectsBySQLWhere("userID = ?", new Object[] { userBO.getID() });
    }
}
