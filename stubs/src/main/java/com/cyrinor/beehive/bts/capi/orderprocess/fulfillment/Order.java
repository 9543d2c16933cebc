// Stand-in for the host's persistent order: a line item container.
package com.cyrinor.beehive.bts.capi.orderprocess.fulfillment;

import com.cyrinor.beehive.bts.capi.orderprocess.LineItemCtnr;
import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.core.capi.domain.Domain;
import java.util.Iterator;

public interface Order extends LineItemCtnr
{
    Domain getDomain();

    Iterator<ProductLineItem> createProductLineItemsIterator();
}
