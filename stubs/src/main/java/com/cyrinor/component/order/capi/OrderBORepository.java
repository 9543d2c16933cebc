// Stand-in for the host's order repository: orders by id, document number or search, creation and status lists.
package com.cyrinor.component.order.capi;

import com.cyrinor.beehive.bts.capi.state.StateDefinition;
import com.cyrinor.component.order.capi.handlerchain.OrderCreationContext;
import com.cyrinor.component.order.capi.handlerchain.OrderCreationResult;

import java.util.List;

public interface OrderBORepository
{
    OrderCreationResult createOrderBO(OrderCreationContext orderCreationContext);

    OrderBO getOrderBO(String orderID);

    OrderBO getOrderBOByDocumentNo(String documentNo);

    OrderBOCollection getOrderBOs(OrderSearchContext orderSearchContext);

    List<StateDefinition> getOrderStatuses();

    List<StateDefinition> getPLIFulfillmentStatuses();

    List<StateDefinition> getPaymentTransactionStatuses();

    boolean isOrderStatusAvailable(String orderStatus);

    boolean isPLIFulfillmentStatusAvailable(String pliFulfillmentStatus);

    boolean isPaymentTransactionStatusAvailable(String paymentStatus);

    String getRepositoryID();
}
