/*
 * Guice module that builds the event-class-to-handler map injected into GoogleTagManagerService.
 * configure creates one instance of each handler, and add binds that instance under every event
 * class it reports, so a handler covering several classes shares one instance across keys. The
 * service walks this map in binding order and uses the first handler whose key is assignable from
 * the event and returns a non-null container, so the order of the add calls decides which handler
 * wins when keys overlap.
 */
package com.cyrinor.adapter.gtm.service;

import com.google.inject.AbstractModule;
import com.google.inject.TypeLiteral;
import com.google.inject.multibindings.MapBinder;
import com.cyrinor.adapter.gtm.internal.handler.BasketChangeAddEventHandler;
import com.cyrinor.adapter.gtm.internal.handler.BasketChangeQuantitiesEventHandler;
import com.cyrinor.adapter.gtm.internal.handler.BasketChangeRemoveEventHandler;
import com.cyrinor.adapter.gtm.internal.handler.BasketChangeVariationEventHandler;
import com.cyrinor.adapter.gtm.internal.handler.ClickPromotionEventHandler;
import com.cyrinor.adapter.gtm.internal.handler.GoogleTagManagerEventHandler;
import com.cyrinor.adapter.gtm.internal.handler.OrderPlacedEventHandler;
import com.cyrinor.adapter.gtm.internal.handler.ViewCategoryEventHandler;
import com.cyrinor.adapter.gtm.internal.handler.ViewCheckoutEventHandler;
import com.cyrinor.adapter.gtm.internal.handler.ViewEventHandler;
import com.cyrinor.adapter.gtm.internal.handler.ViewProductEventHandler;
import com.cyrinor.adapter.gtm.internal.handler.ViewProductListEventHandler;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.TrackingEvent;

public class GTMEventHandlerMapBinder extends AbstractModule
{

    @Override
    protected void configure()
    {
        // Anonymous TypeLiteral subclasses keep the generic key and value types that erasure would
        // drop, so Guice binds exactly the Map type the service field declares.
        final MapBinder<Class<? extends TrackingEvent>, GoogleTagManagerEventHandler<TrackingEvent>> mapbinder = MapBinder.newMapBinder(binder(),
                        new TypeLiteral<Class<? extends TrackingEvent>>()
                        {
                        },
                        new TypeLiteral<GoogleTagManagerEventHandler<TrackingEvent>>()
                        {
                        });

        add(mapbinder, new ViewProductEventHandler());
        add(mapbinder, new ViewCategoryEventHandler());
        add(mapbinder, new ViewProductListEventHandler());
        add(mapbinder, new BasketChangeAddEventHandler());
        add(mapbinder, new BasketChangeRemoveEventHandler());
        add(mapbinder, new BasketChangeQuantitiesEventHandler());
        add(mapbinder, new BasketChangeVariationEventHandler());
        add(mapbinder, new ViewCheckoutEventHandler());
        add(mapbinder, new OrderPlacedEventHandler());
        add(mapbinder, new ViewEventHandler());
        add(mapbinder, new ClickPromotionEventHandler());

    }

    protected void add(final MapBinder<Class<? extends TrackingEvent>, GoogleTagManagerEventHandler<TrackingEvent>> mapbinder,
                    final GoogleTagManagerEventHandler<? extends TrackingEvent> aHandler)
    {
        // A handler that reports no events gets no binding; Guice fails at injector creation if
        // two handlers claim the same event class.
        for(Class<? extends TrackingEvent> eventClass : aHandler.getHandledEvents())
        {
            Logger.debug(this, "Adding binding: class {} handler '{}'.", eventClass, aHandler);
            // Unchecked cast: the handler is stored as accepting any TrackingEvent, which holds
            // because the service only passes it events assignable to this key.
            mapbinder.addBinding(eventClass).toInstance((GoogleTagManagerEventHandler<TrackingEvent>)aHandler);
        }
    }
}
