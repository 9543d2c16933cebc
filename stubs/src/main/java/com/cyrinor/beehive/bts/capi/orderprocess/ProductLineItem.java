// Stand-in for the host's product line item, implemented by the stand-in's ProductLineItemPO.
package com.cyrinor.beehive.bts.capi.orderprocess;

import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.beehive.xcs.common.ProductRef;
import java.util.Iterator;

public interface ProductLineItem
{
    String getUUID();

    Quantity getQuantity();

    ProductRef getOfferProductRef();

    String getProductName();

    Money getSingleBasePricePC();

    LineItemCtnr getLineItemCtnr();

    StaticAddress getShipToAddress();

    String getString(String name);

    String getText(String name);

    void putMultipleStrings(String name, Iterator<String> values);

    Iterator<String> getMultipleStrings(String name);

    /** Ships the item to the address of that id. */
    void setShipToAddressURN(String addressID);
}
