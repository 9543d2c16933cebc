/*
 * Handles basket variation-change events by handing their product item list to
 * BasketChangeEventHandler. There, negative quantities become removed products and the rest become
 * added ones.
 */
package com.cyrinor.adapter.gtm.internal.handler;

import com.cyrinor.component.marketing.capi.tracking.data.v1_0.BasketChangeVariationEvent;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.TrackingEvent;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.TrackingProductItemList;

import java.util.Collection;
import java.util.Collections;

/**
 * Event handler for the BasketChangeVariationEvent class.
 */
public class BasketChangeVariationEventHandler     extends BasketChangeEventHandler<BasketChangeVariationEvent>
{

    @Override
    public Collection<Class<? extends TrackingEvent>> getHandledEvents()
    {
        return Collections.singleton(BasketChangeVariationEvent.class);
    }

    @Override
    protected TrackingProductItemList getPositions(BasketChangeVariationEvent anEvent)
    {
        // The list is passed on unchanged, and the base class does the sorting.
        return anEvent.getProductItemList();
    }
}
