// Stand-in for the host's order process view of an order's payments: its payment transactions.
package com.cyrinor.component.orderprocess.capi.order;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.order.capi.OrderBO;
import com.cyrinor.component.payment.capi.PaymentTransactionBO;

import java.util.Collection;

public interface OrderBOPaymentExtension<T extends OrderBO> extends BusinessObjectExtension<T>
{
    Collection<? extends PaymentTransactionBO> getPaymentTransactions();
}
