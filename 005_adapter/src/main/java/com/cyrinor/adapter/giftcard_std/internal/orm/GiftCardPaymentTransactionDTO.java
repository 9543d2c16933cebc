package com.cyrinor.adapter.giftcard_std.internal.orm;

import com.cyrinor.beehive.bts.capi.orderprocess.fulfillment.Order;
import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectBOExtension;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.application.capi.ApplicationBO;
import com.cyrinor.component.order.capi.OrderBO;
import com.cyrinor.component.order.capi.OrderBORepository;

import java.util.Date;

/**
 *  Define a gift card payment transaction.
 */
public class GiftCardPaymentTransactionDTO
{
    /**
     * The field name stays as spelled; getInitialValue returns it.
     */
    private Money initalValue;
    private Money spentValue;
    private Money remainingValue;
    private GiftCardTransactionPO giftCardTransaction;

    /**
     * Package-private; only GiftCardDTO.getTransactions builds these, passing the stored amount
     * already negated, so a redemption shows as a positive spent value.
     */
    GiftCardPaymentTransactionDTO(Money initialValue, Money spentValue, Money remainingValue,
                    GiftCardTransactionPO giftCardTransaction)
    {
        initalValue = initialValue;
        this.spentValue = spentValue;
        this.remainingValue = remainingValue;
        this.giftCardTransaction = giftCardTransaction;
    }

    /**
     * @return the value before spending this transaction
     */
    public Money getInitialValue()
    {
        return initalValue;
    }

    /**
     * @return the remaining value after spending this transaction
     */
    public Money getRemainingValue()
    {
        return remainingValue;
    }

    /**
     * @return the spent value on this transaction
     */
    public Money getSpentValue()
    {
        return spentValue;
    }

    /**
     * @return the date of the transaction
     */
    public Date getDate()
    {
        return giftCardTransaction.getTransactionDate();
    }

    /**
     * @return the order referred to this transaction
     */
    public Order getOrder()
    {
        // Needs a current app context that holds "CurrentApplicationBO"; it is looked up again on
        // every call.
        ApplicationBO application = (ApplicationBO)AppContextUtil.getCurrentAppContext()
                        .getVariable("CurrentApplicationBO");
        OrderBORepository repository = (OrderBORepository)application.getRepository("OrderBORepository");
        OrderBO orderBO = repository.getOrderBOByDocumentNo(giftCardTransaction.getOrderdocumentno());
        // An unknown document number gives null instead of an exception.
        if (orderBO == null)
        {
            return null;
        }
        // Unwraps the persistent Order behind the business object through its extension.
        return (Order)orderBO.getExtension(PersistentObjectBOExtension.class)
                        .getPersistentObject();
    }

    /**
     * @return the document number of the order referred to this transaction
     */
    public String getOrderDocumentNo()
    {
        return giftCardTransaction.getOrderdocumentno();
    }

    /**
     * @return the user that made the transaction
     */
    public User getOwner()
    {
        return giftCardTransaction.getUser();
    }
}
