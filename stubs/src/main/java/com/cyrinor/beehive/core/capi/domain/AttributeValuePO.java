// Stand-in for the host's persistent attribute value: one row (OWNERID, NAME, LOCALEID, TYPE, STRINGVALUE,
// DECIMALVALUE) of an extensible object's attribute value table.
package com.cyrinor.beehive.core.capi.domain;

import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import java.math.BigDecimal;

public class AttributeValuePO extends PersistentObjectPO implements AttributeValue
{
    /** Value types (column TYPE). */
    public static final int STRING = 3;
    public static final int MONEY = 9;
    public static final int MULTIPLE_STRING = 12;

    public static AttributeDescription typeAttribute = new AttributeDescription("type");
    public static AttributeDescription stringValueAttribute = new AttributeDescription("stringValue");
    public static AttributeDescription decimalValueAttribute = new AttributeDescription("decimalValue");

    public AttributeValuePO(ORMObjectFactory factory, AttributeValuePOKey key)
    {
        super(factory, key);
    }

    public String getName()
    {
        return (String)getKey().getKeyValues()[1];
    }

    public String getLocaleID()
    {
        return (String)getKey().getKeyValues()[2];
    }

    public int getType()
    {
        Integer type = (Integer)getAttributeValue(typeAttribute);
        return type == null ? 0 : type;
    }

    public String getStringValue()
    {
        return (String)getAttributeValue(stringValueAttribute);
    }

    public BigDecimal getDecimalValue()
    {
        return (BigDecimal)getAttributeValue(decimalValueAttribute);
    }

    /** The owner, through the relation named "owner". */
    public ExtensibleObjectPO getOwner()
    {
        return (ExtensibleObjectPO)getRelatedObject(getClassDescription().getRelationDescription("owner"));
    }
}
