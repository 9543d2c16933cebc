package com.cyrinor.adapter.gtm.internal.handler;

import com.cyrinor.adapter.gtm.internal.container.BaseContainer;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.TrackingEvent;

import java.util.Collection;

/**
 * Event handler for the Google Tag Manager.
 * 
 */
public interface GoogleTagManagerEventHandler<T extends TrackingEvent>
{

    /**
     * Handles the given event and returns the corresponding {@link BaseContainer} object.
     * 
     * @param anEvent the event to handle
     * @return the corresponding {@link BaseContainer} object
     */
    BaseContainer handleEvent(T anEvent);

    /**
     * Returns a collection of all handled {@link TrackingEvent} classes.
     * 
     * @return a collection of all handled {@link TrackingEvent} classes
     */
    Collection<Class<? extends TrackingEvent>> getHandledEvents();

    /**
     * creates the cache key for the handler and event. By default this is the canonical class name of the handler.
     * 
     * @return the cache key for the handler and event
     */
    String createHandlerKey();
}
