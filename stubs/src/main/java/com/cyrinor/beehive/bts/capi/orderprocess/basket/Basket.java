// Stand-in for the host's basket: a line item container with product line items.
package com.cyrinor.beehive.bts.capi.orderprocess.basket;

import com.cyrinor.beehive.bts.capi.orderprocess.LineItemCtnr;
import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import java.util.Iterator;

public interface Basket extends LineItemCtnr
{
    Iterator<ProductLineItem> createProductLineItemsIterator();
}
