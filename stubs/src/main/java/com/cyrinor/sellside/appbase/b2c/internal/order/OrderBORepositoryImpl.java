// Stand-in for the host's order repository (an extension of a RepositoryBO): orders by id, made from the stand-in's
// persistent orders, and the status names the host defines (held in memory, set by a run or test).
// Members the jobs don't read answer null/false.
package com.cyrinor.sellside.appbase.b2c.internal.order;

import com.cyrinor.beehive.bts.capi.orderprocess.fulfillment.Order;
import com.cyrinor.beehive.bts.capi.state.StateDefinition;
import com.cyrinor.beehive.bts.internal.orderprocess.LineItemCtnrPO;
import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtension;
import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectPOKey;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.util.ObjectMapper;
import com.cyrinor.component.order.capi.OrderBO;
import com.cyrinor.component.order.capi.OrderBOCollection;
import com.cyrinor.component.order.capi.OrderBORepository;
import com.cyrinor.component.order.capi.OrderSearchContext;
import com.cyrinor.component.order.capi.handlerchain.OrderCreationContext;
import com.cyrinor.component.order.capi.handlerchain.OrderCreationResult;
import com.cyrinor.component.repository.capi.RepositoryBO;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class OrderBORepositoryImpl extends AbstractBusinessObjectExtension<RepositoryBO>
                implements OrderBORepository, ObjectMapper<Order, OrderBO>
{
    private static final List<String> ORDER_STATUSES = new CopyOnWriteArrayList<>();
    private static final List<String> PLI_FULFILLMENT_STATUSES = new CopyOnWriteArrayList<>();
    private static final List<String> PAYMENT_TRANSACTION_STATUSES = new CopyOnWriteArrayList<>();

    public OrderBORepositoryImpl(String extensionID, RepositoryBO repository)
    {
        super(extensionID, repository);
    }

    /** Host side: the order, line item fulfillment and payment transaction statuses (the latter by status code). */
    public static void setStatuses(List<String> orderStatuses, List<String> pliFulfillmentStatuses,
                    List<String> paymentTransactionStatuses)
    {
        set(ORDER_STATUSES, orderStatuses);
        set(PLI_FULFILLMENT_STATUSES, pliFulfillmentStatuses);
        set(PAYMENT_TRANSACTION_STATUSES, paymentTransactionStatuses);
    }

    private static void set(List<String> statuses, List<String> names)
    {
        statuses.clear();
        statuses.addAll(names);
    }

    private static List<StateDefinition> states(List<String> names)
    {
        List<StateDefinition> states = new ArrayList<>();
        names.forEach(name -> states.add(() -> name));
        return states;
    }

    /** The order BO of a persistent order (null for none). */
    @Override
    public OrderBO resolve(Order order)
    {
        return order == null ? null : new OrderBOImpl(order, this);
    }

    @Override
    public OrderBO getOrderBO(String orderID)
    {
        Factory factory = (Factory)NamingMgr.getInstance().lookupFactory(LineItemCtnrPO.class);
        return resolve((Order)factory.getObjectByPrimaryKeyObject(new PersistentObjectPOKey(orderID)));
    }

    @Override
    public List<StateDefinition> getOrderStatuses()
    {
        return states(ORDER_STATUSES);
    }

    @Override
    public List<StateDefinition> getPLIFulfillmentStatuses()
    {
        return states(PLI_FULFILLMENT_STATUSES);
    }

    @Override
    public List<StateDefinition> getPaymentTransactionStatuses()
    {
        return states(PAYMENT_TRANSACTION_STATUSES);
    }

    @Override
    public boolean isOrderStatusAvailable(String orderStatus)
    {
        return ORDER_STATUSES.contains(orderStatus);
    }

    @Override
    public boolean isPLIFulfillmentStatusAvailable(String pliFulfillmentStatus)
    {
        return PLI_FULFILLMENT_STATUSES.contains(pliFulfillmentStatus);
    }

    @Override
    public boolean isPaymentTransactionStatusAvailable(String paymentStatus)
    {
        return PAYMENT_TRANSACTION_STATUSES.contains(paymentStatus);
    }

    @Override
    public String getRepositoryID()
    {
        return getExtendedObject().getID();
    }

    @Override
    public OrderCreationResult createOrderBO(OrderCreationContext orderCreationContext)
    {
        return null;
    }

    @Override
    public OrderBO getOrderBOByDocumentNo(String documentNo)
    {
        return null;
    }

    @Override
    public OrderBOCollection getOrderBOs(OrderSearchContext orderSearchContext)
    {
        return null;
    }
}
