/*
 * Builds the purchase container for a placed order. The products come from the event's tracking
 * items. The order itself is loaded from the order repository of the current application using the
 * event's order ID. Payment method, document number, totals, tax, promo codes and shipping method
 * are read from that stored order, each helper flattening one of its extensions into a value or a
 * joined string. The currency comes from the current request.
 */
package com.cyrinor.adapter.gtm.internal.handler;

import com.cyrinor.adapter.gtm.internal.container.BaseContainer;
import com.cyrinor.adapter.gtm.internal.container.OrderPlacedContainer;
import com.cyrinor.adapter.gtm.internal.container.TrackingProductItemToProductMapper;
import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.component.application.capi.ApplicationBO;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.OrderPlacedEvent;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.TrackingEvent;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.TrackingProductItem;
import com.cyrinor.component.order.capi.OrderBO;
import com.cyrinor.component.order.capi.OrderBORepository;
import com.cyrinor.component.order.capi.OrderShippingBucketBO;
import com.cyrinor.component.order.capi.extension.OrderBOAppliedRebateExtension;
import com.cyrinor.component.order.capi.extension.OrderBOShippingBucketExtension;
import com.cyrinor.component.payment.capi.OrderBOPaymentExtension;
import com.cyrinor.component.payment.capi.PaymentBO;

import java.util.Collection;
import java.util.Collections;
import java.util.stream.Collectors;

/**
 * Event handler for the OrderPlacedEvent class.
 */

public class OrderPlacedEventHandler             extends AbstractGoogleTagManagerEventHandler<OrderPlacedEvent>
{

    @Override
    public BaseContainer handleEvent(OrderPlacedEvent anEvent)
    {
        Logger.debug(this, "Handling event '{}'.", anEvent);
        OrderPlacedEvent event = anEvent;
        OrderPlacedContainer container = new OrderPlacedContainer();

        // The application is taken from the app context variable "CurrentApplicationBO". If that
        // variable holds another type, the cast throws a ClassCastException.
        ApplicationBO application = (ApplicationBO)AppContextUtil.getCurrentAppContext()
                        .getVariable("CurrentApplicationBO");

        OrderBORepository repository = (OrderBORepository)application.getRepository("OrderBORepository");
        // The order is looked up by the event's order ID. Every later step dereferences orderBO,
        // so the order must be found in the repository.
        OrderBO orderBO = repository.getOrderBO(event.getOrder().getOrderID());

        TrackingProductItemToProductMapper productMapper = new TrackingProductItemToProductMapper();
        // Product lines are taken from the event's items, not from the stored order.
        for (TrackingProductItem trackingProductItem : event.getOrder().getProductItem())
        {
            container.addProduct(productMapper.resolve(trackingProductItem));
        }

        container.setCurrency(Request.getCurrent().getCurrency());
        container.setPaymentMethod(getPaymentMethod(orderBO));
        container.setIdentifier(orderBO.getDocumentNo());
        // The gross grand total's value is converted to a double for the container.
        container.setGrandTotalGross(orderBO.getGrandTotalGross().getValue().doubleValue());
        container.setPromoCode(getPromoCodes(orderBO));

        container.setShippingTotal(getShippingTotal(orderBO));
        container.setTax(orderBO.getTaxTotal().getValue().doubleValue());
        // The shipping methods of all shipping buckets are transferred as one joined String.
        container.setShippingMethod(getShippingMethod(orderBO));
        Logger.debug(this, "Handled event container: '{}'.", container);
        return container;
    }

    private String getPromoCodes(OrderBO orderBO)
    {
        OrderBOAppliedRebateExtension<?> appliedRebateExtension = orderBO
                        .getExtension(OrderBOAppliedRebateExtension.class);
        // The assigned promo codes are joined with ";". For example, codes A and B give "A;B", and
        // no codes give an empty string.
        return appliedRebateExtension.getAssignedPromoCodes().stream().collect(Collectors.joining(";"));
    }

    private double getShippingTotal(OrderBO orderBO)
    {
        OrderBOShippingBucketExtension<?> shippingBucketExtension = orderBO
                        .getExtension(OrderBOShippingBucketExtension.class);
        // The shipping total leaves out surcharges, so it can differ from the full shipping cost.
        return shippingBucketExtension.getShippingTotalWithoutSurcharges().getValue().doubleValue();
    }

    private String getPaymentMethod(OrderBO orderBO)
    {
        Collection<PaymentBO> payments = orderBO.getExtension(OrderBOPaymentExtension.class).getPaymentBOs();
        // The display names of each payment's service are joined with ", ". For example, two
        // payments give "Invoice, Gift card". The order follows the collection's iteration order.
        return payments.stream().map(p -> p.getPaymentServiceBO().getDisplayName()).collect(Collectors.joining(", "));
    }

    private String getShippingMethod(OrderBO orderBO)
    {
        OrderBOShippingBucketExtension<?> shippingBucketExtension = orderBO
                        .getExtension(OrderBOShippingBucketExtension.class);
        Collection<? extends OrderShippingBucketBO> shippingBucketBOs = shippingBucketExtension.getShippingBucketBOs();
        // Each shipping bucket adds one display name, and joining does not remove duplicates. Two
        // buckets with the same method therefore give that name twice.
        return shippingBucketBOs.stream().map(s -> s.getOrderShippingMethodBO().getDisplayName())
                        .collect(Collectors.joining(", "));
    }

    @Override
    public Collection<Class<? extends TrackingEvent>> getHandledEvents()
    {
        // The singleton declares only placed-order events for this handler.
        return Collections.singleton(OrderPlacedEvent.class);
    }
}
