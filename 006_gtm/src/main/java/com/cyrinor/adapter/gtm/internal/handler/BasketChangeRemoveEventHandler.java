/*
 * Turns a basket event that removes one product into a basket-change container. The container
 * lists that product as removed and uses the current request's currency. Only one product is
 * involved, so no position list or sign check is needed.
 */
package com.cyrinor.adapter.gtm.internal.handler;

import com.cyrinor.adapter.gtm.internal.container.BaseContainer;
import com.cyrinor.adapter.gtm.internal.container.BasketChangeContainer;
import com.cyrinor.adapter.gtm.internal.container.TrackingProductItemToProductMapper;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.BasketRemoveProductEvent;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.TrackingEvent;

import java.util.Collection;
import java.util.Collections;

/**
 * Event handler for the BasketRemoveProductEvent class.
 */

public class BasketChangeRemoveEventHandler     extends AbstractGoogleTagManagerEventHandler<BasketRemoveProductEvent>
{

    @Override
    public BaseContainer handleEvent(BasketRemoveProductEvent anEvent)
    {
        Logger.debug(this, "Handling event '{}'.", anEvent);
        TrackingProductItemToProductMapper productMapper = new TrackingProductItemToProductMapper();
        BasketChangeContainer resultContainer = new BasketChangeContainer();
        // The currency comes from the current request, which must be active.
        resultContainer.setCurrency(Request.getCurrent().getCurrency());
        // Unlike the list-based handlers, the quantity's sign is not inspected here. The item is
        // mapped as it is and always counts as removed.
        resultContainer.addRemovedProduct(productMapper.resolve(anEvent.getProductItem()));
        Logger.debug(this, "Handled event container: '{}'.", resultContainer);
        return resultContainer;
    }

    @Override
    public Collection<Class<? extends TrackingEvent>> getHandledEvents()
    {
        return Collections.singleton(BasketRemoveProductEvent.class);
    }
}
