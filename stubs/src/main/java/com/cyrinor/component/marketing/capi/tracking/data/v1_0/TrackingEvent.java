// Stand-in for the host's tracking data: the base of every tracking event.
package com.cyrinor.component.marketing.capi.tracking.data.v1_0;

public abstract class TrackingEvent
{
}
