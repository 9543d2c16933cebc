// Stand-in for the host's bundled product line item (a part of a bundle line item).
package com.cyrinor.component.order.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;

public interface OrderBundledProductLineItemBO extends BusinessObject
{
}
