// Stand-in for the host's order repository (the application's "OrderBORepository"): the orders a test or
// run puts in, by id and document number; status changes stay on the order objects it hands out.
package com.cyrinor.standin;

import com.cyrinor.beehive.bts.capi.state.StateDefinition;
import com.cyrinor.component.order.capi.OrderBO;
import com.cyrinor.component.order.capi.OrderBOArrayList;
import com.cyrinor.component.order.capi.OrderBOCollection;
import com.cyrinor.component.order.capi.OrderBORepository;
import com.cyrinor.component.order.capi.OrderSearchContext;
import com.cyrinor.component.order.capi.handlerchain.OrderCreationContext;
import com.cyrinor.component.order.capi.handlerchain.OrderCreationResult;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

public class OrderRepository implements OrderBORepository
{
    private final Map<String, OrderBO> orders = new ConcurrentHashMap<>();

    public void addOrderBO(OrderBO orderBO)
    {
        orders.put(orderBO.getID(), orderBO);
    }

    @Override
    public OrderCreationResult createOrderBO(OrderCreationContext orderCreationContext)
    {
        throw new UnsupportedOperationException("The stand-in creates no orders.");
    }

    @Override
    public OrderBO getOrderBO(String orderID)
    {
        return orderID == null ? null : orders.get(orderID);
    }

    @Override
    public OrderBO getOrderBOByDocumentNo(String documentNo)
    {
        return orders.values().stream().filter(o -> Objects.equals(documentNo, o.getDocumentNo())).findFirst().orElse(null);
    }

    /** The orders of the context's customer (all without one), from its offset, at most its limit. */
    @Override
    public OrderBOCollection getOrderBOs(OrderSearchContext context)
    {
        List<OrderBO> found = orders.values().stream()
                        .filter(o -> context.getCustomerBO().map(c -> c.equals(o.getCustomerBO())).orElse(true))
                        .sorted((a, b) -> a.getID().compareTo(b.getID())).collect(Collectors.toList());
        OrderBOArrayList result = new OrderBOArrayList(found.size());
        found.stream().skip(context.getOffset().orElse(0)).limit(context.getLimit().orElse(Integer.MAX_VALUE))
                        .forEach(result::add);
        return result;
    }

    @Override
    public List<StateDefinition> getOrderStatuses()
    {
        return Collections.emptyList();
    }

    @Override
    public List<StateDefinition> getPLIFulfillmentStatuses()
    {
        return Collections.emptyList();
    }

    @Override
    public List<StateDefinition> getPaymentTransactionStatuses()
    {
        return Collections.emptyList();
    }

    @Override
    public boolean isOrderStatusAvailable(String orderStatus)
    {
        return false;
    }

    @Override
    public boolean isPLIFulfillmentStatusAvailable(String pliFulfillmentStatus)
    {
        return false;
    }

    @Override
    public boolean isPaymentTransactionStatusAvailable(String paymentStatus)
    {
        return false;
    }

    @Override
    public String getRepositoryID()
    {
        return "OrderBORepository";
    }
}
