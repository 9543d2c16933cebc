/*
 * Shared logic for basket events that carry a list of positions. A subclass supplies the list
 * through getPositions. handleEvent then sorts every position into the added or removed products
 * of one container, using the sign of its quantity. The currency is taken from the current
 * request, and the mapper turns each tracking item into a container product.
 */
package com.cyrinor.adapter.gtm.internal.handler;

import com.cyrinor.adapter.gtm.internal.container.BaseContainer;
import com.cyrinor.adapter.gtm.internal.container.BasketChangeContainer;
import com.cyrinor.adapter.gtm.internal.container.TrackingProductItemToProductMapper;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.TrackingEvent;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.TrackingProductItem;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.TrackingProductItemList;

import java.math.BigDecimal;
import java.util.List;

/**
 * Abstract Google Tag Manager event handler for basket changes.
 *
 * @param <T> handled TrackingEvent type
 */
public abstract class BasketChangeEventHandler<T extends TrackingEvent>     extends AbstractGoogleTagManagerEventHandler<T>
{

    @Override
    public BaseContainer handleEvent(T anEvent)
    {
        Logger.debug(this, "Handling event '{}'.", anEvent);
        TrackingProductItemToProductMapper productMapper = new TrackingProductItemToProductMapper();
        BasketChangeContainer resultContainer = new BasketChangeContainer();
        resultContainer.setCurrency(Request.getCurrent().getCurrency());
        // getPositions is the only hook a subclass must implement, and it is called once per
        // handled event.
        TrackingProductItemList productItemList = getPositions(anEvent);
        List<TrackingProductItem> productItems = productItemList.getProductsItems();
        for (TrackingProductItem trackingProductItem : productItems)
        {
            BigDecimal quantity = trackingProductItem.getQuantity();
            // A negative quantity marks a removal, so -2 becomes a removed product with quantity
            // 2. Zero and positive quantities fall to the added branch.
            if (quantity.signum() == -1)
            {
                // The absolute value is written back onto the event's own item before mapping, so
                // the mapper sees a positive quantity. The item passed in is modified in place.
                trackingProductItem.setQuantity(quantity.abs());
                resultContainer.addRemovedProduct(productMapper.resolve(trackingProductItem));
            }
            else
            {
                // A quantity of exactly 0 also lands here and is reported as added.
                resultContainer.addAddedProduct(productMapper.resolve(trackingProductItem));
            }
        }
        Logger.debug(this, "Handled event container: '{}'.", resultContainer);
        return resultContainer;
    }

    /**
     * returns the handled positions
     * 
     * @param anEvent the event to read the positions from
     * @return the handled positions
     */
    protected abstract TrackingProductItemList getPositions(T anEvent);

}
