/*
 * Handles generic view events, but only page views and basket views produce a container. That
 * container holds the page's name and type and the current request's currency, and every other
 * kind of view event is rejected with an exception.
 */
package com.cyrinor.adapter.gtm.internal.handler;

import com.cyrinor.adapter.gtm.internal.container.BaseContainer;
import com.cyrinor.adapter.gtm.internal.container.ViewContainer;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.TrackingEvent;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.TrackingPageInformation;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.ViewBasketEvent;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.ViewEvent;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.ViewPageEvent;

import java.util.Collection;
import java.util.Collections;

/**
 * Event handler for the ViewEvent class.
 */

public class ViewEventHandler     extends AbstractGoogleTagManagerEventHandler<ViewEvent>
{

    @Override
    public BaseContainer handleEvent(ViewEvent anEvent)
    {
        Logger.debug(this, "Handling event '{}'.", anEvent);
        // getHandledEvents names the whole ViewEvent class, so this check narrows which of its
        // kinds are actually accepted.
        if ((anEvent instanceof ViewPageEvent) || (anEvent instanceof ViewBasketEvent))
        {
            ViewEvent event = anEvent;
            ViewContainer resultContainer = new ViewContainer();
            resultContainer.setCurrency(Request.getCurrent().getCurrency());
            // Both the page name and the page type come from the event's page information, which
            // must be present.
            TrackingPageInformation pageInformation = event.getPageInformation();
            resultContainer.setPageName(pageInformation.getPageName());
            resultContainer.setPageType(pageInformation.getPageType());
            Logger.debug(this, "Handled event container: '{}'.", resultContainer);
            return resultContainer;
        }
        // The message gives both canonical names, for example "Class ...ViewEventHandler cannot
        // handle ...ViewProductEvent events."
        throw new IllegalArgumentException("Class " + getClass().getCanonicalName() + " cannot handle "
                        + anEvent.getClass().getCanonicalName() + " events.");
    }

    @Override
    public Collection<Class<? extends TrackingEvent>> getHandledEvents()
    {
        // Declaring ViewEvent here is broader than the page and basket views that handleEvent
        // accepts.
        return Collections.singleton(ViewEvent.class);
    }
}
