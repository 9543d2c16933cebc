package com.cyrinor.adapter.gtm.internal.handler;

import com.cyrinor.adapter.gtm.internal.container.BaseContainer;
import com.cyrinor.adapter.gtm.internal.container.MultiProductContainer;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.TrackingCategory;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.TrackingEvent;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.ViewCategoryEvent;

import java.util.Collection;
import java.util.Collections;

/**
 * Event handler for the ViewCategoryEvent class.
 */

public class ViewCategoryEventHandler         extends AbstractGoogleTagManagerEventHandler<ViewCategoryEvent>
{

    /**
     * Holds the container built by the most recent handleEvent call on the current thread.
     * createHandlerKey reads the list type from it.
     */
    private final ThreadLocal<MultiProductContainer> currentContainer = new ThreadLocal<MultiProductContainer>();

    /**
     * Appends the page type to the class-name key, so page type X gives "<canonical name>_X". It
     * is only valid after handleEvent has run on this instance and thread.
     */
    @Override
    public String createHandlerKey()
    {
        return super.createHandlerKey() + "_" + currentContainer.get().getListType();
    }

    @Override
    public BaseContainer handleEvent(ViewCategoryEvent anEvent)
    {

        Logger.debug(this, "Handling event '{}'.", anEvent);
        MultiProductContainer resultContainer = new MultiProductContainer();
        resultContainer.setCurrency(Request.getCurrent().getCurrency());
        TrackingCategory category = anEvent.getCategory();
        // The list type is the page type, and the list name is the category name.
        resultContainer.setListType(anEvent.getPageInformation().getPageType());
        resultContainer.setListName(category.getName());
        Logger.debug(this, "Handled event container: '{}'.", resultContainer);
        currentContainer.set(resultContainer);
        return resultContainer;

    }

    @Override
    public Collection<Class<? extends TrackingEvent>> getHandledEvents()
    {
        return Collections.singleton(ViewCategoryEvent.class);
    }

}
