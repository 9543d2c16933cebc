// Stand-in for the host's product line item of a basket (members only consumers call are default
// methods).
package com.cyrinor.component.basket.capi;

import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.component.product.capi.ProductBO;

public interface BasketProductLineItemBO
{
    default String getProductSKU()
    {
        return null;
    }

    default ProductBO getProductBO()
    {
        return null;
    }

    default Money getPrice()
    {
        return null;
    }

    default Quantity getQuantity()
    {
        return null;
    }

    /** The extension of that type (e.g. PersistentObjectBOExtension), or null. */
    default <T> T getExtension(Class<T> extensionType)
    {
        return null;
    }
}
