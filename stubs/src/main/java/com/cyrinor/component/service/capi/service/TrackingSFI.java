// Stand-in for the host's tracking service interface: the templates a tracking service renders with, by key.
package com.cyrinor.component.service.capi.service;

public interface TrackingSFI
{
    String getTemplate(String templateKey);

    String getTrackingEventHandlerId();
}
