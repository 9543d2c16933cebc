// Stand-in for the host's tracking event handler: turns the tracking events of the types it lists into
// its data container.
package com.cyrinor.component.foundation.capi.tracking;

import java.util.Collection;

public interface TrackingEventHandler
{
    String getId();

    Collection<Class<?>> getEventTypes();

    Object handleEvent(Object event, Object dataContainer);
}
