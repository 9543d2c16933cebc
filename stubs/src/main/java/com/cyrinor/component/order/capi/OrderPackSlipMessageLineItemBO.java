// Stand-in for the host's pack slip message line item of an order bucket.
package com.cyrinor.component.order.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;

public interface OrderPackSlipMessageLineItemBO extends BusinessObject
{
}
