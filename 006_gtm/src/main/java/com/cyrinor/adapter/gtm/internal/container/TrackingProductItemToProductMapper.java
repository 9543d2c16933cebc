/*
 * Turns a tracking product item into a Product by letting TrackingProductToProductMapper map the
 * product, then setting the item's quantity on the result.
 */
package com.cyrinor.adapter.gtm.internal.container;

import com.cyrinor.beehive.core.capi.util.ObjectMapper;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.TrackingProductItem;

/**
 * Maps a TrackingProductItem to a Product
 *
 */
public class TrackingProductItemToProductMapper implements ObjectMapper<TrackingProductItem, Product>
{
    private final TrackingProductToProductMapper mProductMapper = new TrackingProductToProductMapper();
    
    /*
     * (non-Javadoc)
     * @see com.cyrinor.beehive.core.capi.util.ObjectMapper#resolve(A)
     */
    @Override
    public Product resolve(final TrackingProductItem aSource)
    {
        Product result = mProductMapper.resolve(aSource.getProduct());
        // Throws ArithmeticException if the quantity does not fit exactly into an int.
        result.setQuantity(aSource.getQuantity().intValueExact());
        return result;
    }
}
