// Stand-in for the host's persistent order: a line item container.
package com.cyrinor.beehive.bts.capi.orderprocess.fulfillment;

import com.cyrinor.beehive.bts.capi.orderprocess.LineItemCtnr;
import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.PersistentObject;
import java.util.Iterator;

public interface Order extends LineItemCtnr, PersistentObject
{
    Domain getDomain();

    Iterator<ProductLineItem> createProductLineItemsIterator();

    /** A custom attribute of the order. */
    default String getString(String name)
    {
        return null;
    }

    default java.util.Date getCreationDate()
    {
        return null;
    }
}
