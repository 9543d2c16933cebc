/*
 * Handles basket quantity-change events by passing their product item list to the sign-based
 * sorting in BasketChangeEventHandler. Each item is then reported as added or removed, depending
 * on whether its quantity went up or down.
 */
package com.cyrinor.adapter.gtm.internal.handler;

import com.cyrinor.component.marketing.capi.tracking.data.v1_0.BasketChangeQuantitiesEvent;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.TrackingEvent;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.TrackingProductItemList;

import java.util.Collection;
import java.util.Collections;

/**
 * Event handler for the BasketChangeQuantitiesEvent class.
 */
public class BasketChangeQuantitiesEventHandler     extends BasketChangeEventHandler<BasketChangeQuantitiesEvent>
{

    @Override
    protected TrackingProductItemList getPositions(BasketChangeQuantitiesEvent anEvent)
    {
        // The event's whole product item list becomes the positions to sort.
        return anEvent.getProductItemList();
    }

    @Override
    public Collection<Class<? extends TrackingEvent>> getHandledEvents()
    {
        return Collections.singleton(BasketChangeQuantitiesEvent.class);
    }
}
