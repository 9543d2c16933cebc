/*
 * Turns a basket event that adds one product into a basket-change container. The container lists
 * that product as added and uses the currency of the current request. handleEvent builds the
 * container, and getHandledEvents names the one event class this handler takes.
 */
package com.cyrinor.adapter.gtm.internal.handler;

import com.cyrinor.adapter.gtm.internal.container.BaseContainer;
import com.cyrinor.adapter.gtm.internal.container.BasketChangeContainer;
import com.cyrinor.adapter.gtm.internal.container.TrackingProductItemToProductMapper;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.BasketAddProductEvent;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.TrackingEvent;

import java.util.Collection;
import java.util.Collections;

/**
 * Event handler for the BasketAddProductEvent class.
 */

public class BasketChangeAddEventHandler         extends AbstractGoogleTagManagerEventHandler<BasketAddProductEvent>
{

    @Override
    public BaseContainer handleEvent(BasketAddProductEvent anEvent)
    {
        Logger.debug(this, "Handling event '{}'.", anEvent);
        TrackingProductItemToProductMapper productMapper = new TrackingProductItemToProductMapper();
        BasketChangeContainer resultContainer = new BasketChangeContainer();
        // The currency is read from the current request, not from the event, so this call needs an
        // active request.
        resultContainer.setCurrency(Request.getCurrent().getCurrency());
        // The event's single product item is mapped and put only on the added side. The removed
        // side stays empty.
        resultContainer.addAddedProduct(productMapper.resolve(anEvent.getProductItem()));
        Logger.debug(this, "Handled event container: '{}'.", resultContainer);
        return resultContainer;
    }

    @Override
    public Collection<Class<? extends TrackingEvent>> getHandledEvents()
    {
        // The singleton holds exactly one event class, so this handler declares only basket-add
        // events.
        return Collections.singleton(BasketAddProductEvent.class);
    }
}
