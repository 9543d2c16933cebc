/*
 * Maps a single product view into a multi-product container that holds just that product, in the
 * current request's currency. Unlike the category and product-list handlers, it sets no list type
 * or name. Its handler key stays the inherited class name.
 */
package com.cyrinor.adapter.gtm.internal.handler;

import com.cyrinor.adapter.gtm.internal.container.BaseContainer;
import com.cyrinor.adapter.gtm.internal.container.MultiProductContainer;
import com.cyrinor.adapter.gtm.internal.container.TrackingProductToProductMapper;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.TrackingEvent;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.ViewProductEvent;

import java.util.Collection;
import java.util.Collections;

/**
 * Event handler for the ViewProductEvent class.
 */

public class ViewProductEventHandler         extends AbstractGoogleTagManagerEventHandler<ViewProductEvent>
{
    @Override
    public BaseContainer handleEvent(ViewProductEvent anEvent)
    {
        Logger.debug(this, "Handling event '{}'.", anEvent);
        ViewProductEvent event = anEvent;
        MultiProductContainer resultContainer = new MultiProductContainer();
        resultContainer.setCurrency(Request.getCurrent().getCurrency());
        // TrackingProductToProductMapper is used rather than the item mapper, because this event
        // carries a product and not a product item with a quantity.
        resultContainer.addProduct(new TrackingProductToProductMapper().resolve(event.getProduct()));
        Logger.debug(this, "Handled event container: '{}'.", resultContainer);
        return resultContainer;
    }

    @Override
    public Collection<Class<? extends TrackingEvent>> getHandledEvents()
    {
        // The singleton declares only product view events for this handler.
        return Collections.singleton(ViewProductEvent.class);
    }

}
