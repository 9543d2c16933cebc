// Stand-in for the host's persistent line item container (table LINEITEMCTNR of the host schema): a basket or
// an order with its document number and product line items.
package com.cyrinor.beehive.bts.internal.orderprocess;

import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.bts.capi.orderprocess.basket.Basket;
import com.cyrinor.beehive.bts.capi.orderprocess.fulfillment.Order;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectPO;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectPOKey;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LineItemCtnrPO extends PersistentObjectPO implements Basket, Order
{
    public static final AttributeDescription documentNoAttribute = new AttributeDescription("documentNo");

    public LineItemCtnrPO(ORMObjectFactory factory, PersistentObjectPOKey key)
    {
        super(factory, key);
    }

    @Override
    public String getDocumentNo()
    {
        return (String)getAttributeValue(documentNoAttribute);
    }

    @Override
    public Iterator<ProductLineItem> createProductLineItemsIterator()
    {
        List<ProductLineItem> items = new ArrayList<>();
        getRelatedObjects(getClassDescription().getRelationDescription("productLineItems")).forEach(i -> items.add((ProductLineItem)i));
        return items.iterator();
    }
}
