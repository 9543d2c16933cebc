// Stand-in for the host's persistent order: a line item container.
package com.cyrinor.beehive.bts.capi.orderprocess.fulfillment;

import com.cyrinor.beehive.bts.capi.orderprocess.LineItemCtnr;

public interface Order extends LineItemCtnr
{
}
