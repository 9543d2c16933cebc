package com.cyrinor.adapter.gtm.service;

import com.google.inject.Inject;
import com.cyrinor.adapter.gtm.internal.container.BaseContainer;
import com.cyrinor.adapter.gtm.internal.container.GTMContainer;
import com.cyrinor.adapter.gtm.internal.handler.GoogleTagManagerEventHandler;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.foundation.capi.tracking.TrackingEventHandler;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.TrackingEvent;
import com.cyrinor.component.service.capi.chain.adapter.MultiOperationAdapter;
import com.cyrinor.component.service.capi.service.ServiceConfigurationBO;
import com.cyrinor.component.service.capi.service.TrackingSFI;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * GoogleTagManagerService maps the tracking events to {@link GTMContainer} objects. These objects are
 * rendered by a template handler later in the process.
 */
public class GoogleTagManagerService extends MultiOperationAdapter implements TrackingSFI, TrackingEventHandler
{
    /**
     * ID of google tag manager tracking event handler.
     */
    public static final String TRACKING_HANDLER_ID = "GoogleTagManagerAdapter";

    /**
     * Handler registry.
     */
    @Inject
    Map<Class<? extends TrackingEvent>, GoogleTagManagerEventHandler<TrackingEvent>> eventHandlers;

    /**
     * This definition could be used to read service configuration
     */
    private final GoogleTagManagerServiceDefinition serviceDef;


    /**
     * Creates a new instance of this adapter and requests the involved service definition.
     *
     * @param aServiceConfiguration - The service configuration implementation
     * @param theSupportedServiceInterface - the SFI, that the current adapter object supports.
     */
    public GoogleTagManagerService(final ServiceConfigurationBO aServiceConfiguration,
                    final Class<?> theSupportedServiceInterface)
    {
        super(aServiceConfiguration, theSupportedServiceInterface);
        // the service framework creates this adapter with new: the handler map is injected here
        NamingMgr.injectMembers(this);
        Logger.debug(this, "Init service definition '{}' '{}'.", aServiceConfiguration, theSupportedServiceInterface);

        // Access the used service definition
        serviceDef = (GoogleTagManagerServiceDefinition)aServiceConfiguration.getServiceDefinition();
    }

    /**
     * Returns the handler template for a given key.
     */
    @Override
    public String getTemplate(final String aTemplateKey)
    {
        // Null when no template map entry was added for the key.
        final String template = serviceDef.getTemplate(aTemplateKey);
        Logger.debug(this, "Getting template for '{}' '{}'.", aTemplateKey, template);
        return template;
    }

    @Override
    public String getTrackingEventHandlerId()
    {
        return getId();
    }

    /**
     * Return the event class types for which event handlers are registered.
     */
    @Override
    public Collection<Class<?>> getEventTypes()
    {
        final Collection<Class<? extends TrackingEvent>> keySet = eventHandlers.keySet();
        Collection<Class<?>> eventTypes = new ArrayList<>();
        // Builds a new list in map iteration order, so callers never hold the injected key set.
        eventTypes = keySet.stream().collect(Collectors.toList());

        Logger.debug(this, "Handling event types '{}'.", eventTypes);
        return eventTypes;
    }

    /**
     * Return the id of the tracking event handler
     */
    @Override
    public String getId()
    {
        // Each configuration gets its own id; a configuration with ID "gtm1" yields
        // "GoogleTagManagerAdapter_gtm1".
        return TRACKING_HANDLER_ID + "_" + getServiceConfiguration().getID();
    }

    /**
     * Handles the {@link TrackingEvent} object and stores the resulting {@link BaseContainer} into the aDataContainer,
     * if it is not null, otherwise into a new {@link GTMContainer}.
     *
     * @param anEvent The event.
     * @param aDataContainer The target container. Can be null.
     *
     * @return Returns always a {@link GTMContainer} in which the {@link BaseContainer} is stored.
     */
    @Override
    public GTMContainer handleEvent(final Object anEvent, final Object aDataContainer)
    {
        Logger.debug(this, "Handling event '{}' container '{}'.", anEvent, aDataContainer);

        final GTMContainer gtmContainer;

        // Create data container
        if(aDataContainer == null)
        {
            gtmContainer = new GTMContainer();
        }
        else
        {
            // A non-null container must be a GTMContainer, otherwise this throws
            // ClassCastException.
            gtmContainer = (GTMContainer)aDataContainer;
        }

        // find handler for event and store container in map
        createContainer(anEvent, gtmContainer);

        // store gtm accountId
        gtmContainer.setAccountID(getConfiguration().getString("TemplateIncludeServices.code"));

        Logger.debug(this, "Handled event '{}' container '{}'.", anEvent, gtmContainer);
        // return the created container
        return gtmContainer;
    }


    /**
     * Returns the first non-null container from a handler whose key class the event is assignable
     * to, or null if none. A handler returning null lets later matches try. A null event throws
     * NullPointerException.
     */
    protected BaseContainer createContainer(final Object anEvent, final GTMContainer gtmContainer)
    {
        Logger.debug(this, "Creating container for event '{}' container '{}'.", anEvent, gtmContainer);
        Set<Entry< Class<? extends TrackingEvent>, GoogleTagManagerEventHandler<TrackingEvent>>> entrySet = eventHandlers.entrySet();
        for(Entry<Class<? extends TrackingEvent>, GoogleTagManagerEventHandler<TrackingEvent>> eventEntry : entrySet)
        {
            Class<?> keyClass = eventEntry.getKey();
            Class<?> eventClass = anEvent.getClass();

            if(keyClass.isAssignableFrom(eventClass))
            {
                final GoogleTagManagerEventHandler<TrackingEvent> eventHandler = eventEntry.getValue();
                // The assignability check guarantees the event is a TrackingEvent, so this cast
                // cannot fail.
                final BaseContainer container = eventHandler.handleEvent((TrackingEvent)anEvent);

                if(container != null)
                {
                    gtmContainer.addContainerMapping(eventHandler.createHandlerKey(), container);
                    Logger.debug(this, "Created container for event '{}' container '{}'.", anEvent, container);
                    return container;
                }
            }
        }
        return null;

    }
}
