/*
 * Maps a click on a promotion into a promotion container. The id and name come from the promotion,
 * while the creative and position come from the pagelet that showed it. Unlike the basket and view
 * handlers, this one sets no currency.
 */
package com.cyrinor.adapter.gtm.internal.handler;

import com.cyrinor.adapter.gtm.internal.container.BaseContainer;
import com.cyrinor.adapter.gtm.internal.container.ClickPromotionContainer;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.ClickPromotionEvent;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.TrackingEvent;

import java.util.Collection;
import java.util.Collections;

/**
 * Event handler for the ClickPromotionEvent class.
 */

public class ClickPromotionEventHandler     extends AbstractGoogleTagManagerEventHandler<ClickPromotionEvent>
{

    @Override
    public BaseContainer handleEvent(ClickPromotionEvent anEvent)
    {
        Logger.debug(this, "Handling event '{}'.", anEvent);
        ClickPromotionContainer resultContainer = new ClickPromotionContainer();
        ClickPromotionEvent event = anEvent;
        // Both the promotion and the pagelet are dereferenced without checks, so the event must
        // carry both.
        resultContainer.setId(event.getPromotion().getId());
        resultContainer.setName(event.getPromotion().getName());
        // The pagelet's name serves as the creative, and its slot serves as the position.
        resultContainer.setCreative(event.getPagelet().getName());
        resultContainer.setPosition(event.getPagelet().getSlot());
        Logger.debug(this, "Handled event container: '{}'.", resultContainer);
        return resultContainer;
    }

    @Override
    public Collection<Class<? extends TrackingEvent>> getHandledEvents()
    {
        return Collections.singleton(ClickPromotionEvent.class);
    }
}
