/*
 * Maps a view of a checkout page into a checkout container. The step, payment method and shipping
 * method are copied straight from the event, the products come from the event's order items, and
 * the currency comes from the current request.
 */
package com.cyrinor.adapter.gtm.internal.handler;

import com.cyrinor.adapter.gtm.internal.container.BaseContainer;
import com.cyrinor.adapter.gtm.internal.container.CheckOutContainer;
import com.cyrinor.adapter.gtm.internal.container.TrackingProductItemToProductMapper;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.TrackingEvent;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.TrackingProductItem;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.ViewCheckoutEvent;

import java.util.Collection;
import java.util.Collections;

/**
 * Event handler for the ViewCheckoutEvent class.
 */

public class ViewCheckoutEventHandler     extends AbstractGoogleTagManagerEventHandler<ViewCheckoutEvent>
{

    @Override
    public BaseContainer handleEvent(ViewCheckoutEvent anEvent)
    {
        Logger.debug(this, "Handling event '{}'.", anEvent);
        ViewCheckoutEvent event = anEvent;
        CheckOutContainer resultContainer = new CheckOutContainer();
        resultContainer.setCurrency(Request.getCurrent().getCurrency());
        // These values are used as the event supplies them. Unlike OrderPlacedEventHandler, no
        // stored order is loaded.
        resultContainer.setStep(event.getCheckoutStep());
        resultContainer.setPaymentMethod(event.getPaymentMethod());
        resultContainer.setShippingMethod(event.getShippingMethod());
        TrackingProductItemToProductMapper productMapper = new TrackingProductItemToProductMapper();
        // Each product item is mapped in list order, so an empty item list gives a container with
        // no products.
        for (TrackingProductItem trackingProductItem : event.getOrder().getProductItem())
        {
            resultContainer.addProduct(productMapper.resolve(trackingProductItem));
        }
        Logger.debug(this, "Handled event container: '{}'.", resultContainer);
        return resultContainer;
    }

    @Override
    public Collection<Class<? extends TrackingEvent>> getHandledEvents()
    {
        return Collections.singleton(ViewCheckoutEvent.class);
    }
}
