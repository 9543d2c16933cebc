// Stand-in for the host's order process payment extension of an order: the order's payment transactions (the
// stand-in's payment transactions of that order, held in memory as host data a run or test puts in place).
package com.cyrinor.component.orderprocess.internal.payment;

import com.cyrinor.beehive.bts.capi.payment.PaymentTransaction;
import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtension;
import com.cyrinor.beehive.core.capi.util.ObjectMappingCollection;
import com.cyrinor.component.order.capi.OrderBO;
import com.cyrinor.component.orderprocess.capi.order.OrderBOPaymentExtension;
import com.cyrinor.component.payment.capi.PaymentTransactionBO;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class OrderBOPaymentExtensionImpl extends AbstractBusinessObjectExtension<OrderBO> implements OrderBOPaymentExtension<OrderBO>
{
    private static final Map<String, List<PaymentTransaction>> TRANSACTIONS = new ConcurrentHashMap<>();

    public OrderBOPaymentExtensionImpl(OrderBO order)
    {
        super("OrderBOPaymentExtension", order);
    }

    /** Host side: adds a payment transaction to the payment transactions of its order. */
    public static void addPaymentTransaction(PaymentTransaction transaction)
    {
        TRANSACTIONS.computeIfAbsent(transaction.getOrder().getUUID(), uuid -> new CopyOnWriteArrayList<>()).add(transaction);
    }

    @Override
    public Collection<? extends PaymentTransactionBO> getPaymentTransactions()
    {
        OrderBO order = getExtendedObject();
        return new ObjectMappingCollection<PaymentTransaction, PaymentTransactionBO>(TRANSACTIONS.getOrDefault(order.getID(), List.of()),
                        transaction -> new PaymentTransactionBOImpl(transaction, order.getRepository(), order.getContext()));
    }
}
