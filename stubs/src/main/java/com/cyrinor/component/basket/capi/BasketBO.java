// Stand-in for the host's basket business object: its product line items.
package com.cyrinor.component.basket.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import java.util.Collection;

public interface BasketBO extends BusinessObject
{
    Collection<? extends BasketProductLineItemBO> getAllProductLineItemBOs();
}
