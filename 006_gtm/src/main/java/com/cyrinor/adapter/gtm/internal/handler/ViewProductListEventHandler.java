package com.cyrinor.adapter.gtm.internal.handler;

import com.cyrinor.adapter.gtm.internal.container.BaseContainer;
import com.cyrinor.adapter.gtm.internal.container.MultiProductContainer;
import com.cyrinor.adapter.gtm.internal.container.TrackingProductToProductMapper;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.beehive.core.capi.util.ObjectMappingCollection;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.TrackingEvent;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.ViewProductListEvent;

import java.util.Collection;
import java.util.Collections;

/**
 * Event handler for the ViewProductListEvent class.
 */

public class ViewProductListEventHandler     extends AbstractGoogleTagManagerEventHandler<ViewProductListEvent>
{

    /**
     * Holds the container built by the most recent handleEvent call on the current thread.
     * createHandlerKey reads the list type from it.
     */
    private final ThreadLocal<MultiProductContainer> currentContainer = new ThreadLocal<MultiProductContainer>();

    /**
     * Appends the page type to the class-name key. It is only valid after handleEvent has run on
     * this instance and thread.
     */
    @Override
    public String createHandlerKey()
    {
        return super.createHandlerKey() + "_" + currentContainer.get().getListType();
    }

    @Override
    public BaseContainer handleEvent(ViewProductListEvent anEvent)
    {
        Logger.debug(this, "Handling event '{}'.", anEvent);
        MultiProductContainer resultContainer = new MultiProductContainer();
        resultContainer.setCurrency(Request.getCurrent().getCurrency());
        TrackingProductToProductMapper mapper = new TrackingProductToProductMapper();
        ViewProductListEvent event = anEvent;
        // The event's products are passed through TrackingProductToProductMapper by way of an
        // ObjectMappingCollection.
        resultContainer.addProducts(new ObjectMappingCollection(event.getProducts().getProducts(), mapper));
        // Unlike the category handler, both list type and list name come from the page
        // information.
        resultContainer.setListType(anEvent.getPageInformation().getPageType());
        resultContainer.setListName(anEvent.getPageInformation().getPageName());
        Logger.debug(this, "Handled event container: '{}'.", resultContainer);
        currentContainer.set(resultContainer);
        return resultContainer;
    }

    @Override
    public Collection<Class<? extends TrackingEvent>> getHandledEvents()
    {
        return Collections.singleton(ViewProductListEvent.class);
    }

}
