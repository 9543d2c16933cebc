package com.cyrinor.adapter.gtm.internal.handler;

import com.cyrinor.component.marketing.capi.tracking.data.v1_0.TrackingEvent;

/**
 * Abstract base event handler for the Google Tag Manager.
 */

public abstract class AbstractGoogleTagManagerEventHandler<T extends TrackingEvent>
                implements GoogleTagManagerEventHandler<T>
{

    /**
     * The key is the handler's canonical class name. Anonymous or local subclasses have no
     * canonical name, so their key would be null.
     */
    @Override
    public String createHandlerKey()
    {
        return this.getClass().getCanonicalName();
    }

}
