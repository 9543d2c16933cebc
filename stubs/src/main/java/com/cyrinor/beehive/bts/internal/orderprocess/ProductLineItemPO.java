// Stand-in for the host's persistent product line item (table PRODUCTLINEITEM of the host schema), with its
// attribute values (table PRODUCTLINEITEM_AV) and the id of its ship-to address (kept by OrderProcessMgr).
package com.cyrinor.beehive.bts.internal.orderprocess;

import com.cyrinor.beehive.bts.capi.orderprocess.LineItemCtnr;
import com.cyrinor.beehive.bts.capi.orderprocess.OrderProcessMgr;
import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.bts.capi.orderprocess.StaticAddress;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectPOKey;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.xcs.common.ProductRef;
import java.math.BigDecimal;

public class ProductLineItemPO extends ExtensibleObjectPO implements ProductLineItem
{
    public ProductLineItemPO(ORMObjectFactory factory, PersistentObjectPOKey key)
    {
        super(factory, key);
    }

    private Object get(String attribute)
    {
        return getAttributeValue(new AttributeDescription(attribute));
    }

    @Override
    public Quantity getQuantity()
    {
        return new Quantity((BigDecimal)get("quantityValue"), (String)get("quantityUnit"));
    }

    @Override
    public ProductRef getOfferProductRef()
    {
        return new ProductRef((String)get("productSKU"), (String)get("productDomainName"));
    }

    @Override
    public String getProductName()
    {
        return (String)get("productName");
    }

    @Override
    public Money getSingleBasePricePC()
    {
        return new Money((String)get("singleBasePriceCode"), (BigDecimal)get("singleBasePriceValue"));
    }

    @Override
    public LineItemCtnr getLineItemCtnr()
    {
        return (LineItemCtnr)getRelatedObject(getClassDescription().getRelationDescription("lineItemCtnr"));
    }

    /** The address of the order process manager that the item ships to, or null if none was set. */
    @Override
    public StaticAddress getShipToAddress()
    {
        return NamingMgr.getManager(OrderProcessMgr.class).getStaticAddress((String)get("shipToAddressID"));
    }

    @Override
    public void setShipToAddressURN(String addressID)
    {
        setAttributeValue(new AttributeDescription("shipToAddressID"), addressID);
    }

    @Override
    public String getText(String name)
    {
        return getString(name);
    }
}
