// Stand-in for the host's extensible persistent object: a persistent object with named attribute values, kept
// as rows of its attribute value class (the target of its to-many relation to an AttributeValuePO class).
package com.cyrinor.beehive.core.capi.domain;

import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ExtensibleObjectPO extends PersistentObjectPO
{
    public ExtensibleObjectPO(ORMObjectFactory factory, PersistentObjectPOKey key)
    {
        super(factory, key);
    }

    private ClassDescription valueClass()
    {
        for (RelationDescription r : getClassDescription().getRelationDescriptions())
        {
            ClassDescription target = getEngine().getClassDescription(r.getTargetName());
            if (r.isToMany() && AttributeValuePO.class.isAssignableFrom(target.getObjectClass())) return target;
        }
        throw new IllegalStateException(getClassDescription().getName() + " has no attribute value relation");
    }

    private List<AttributeValuePO> values(String name)
    {
        @SuppressWarnings("unchecked")
        List<AttributeValuePO> values = (List<AttributeValuePO>)(List<?>)getEngine().select(valueClass(),
                        "OWNERID = ? AND NAME = ? ORDER BY LOCALEID", new Object[] { getUUID(), name });
        return values;
    }

    private void put(String name, String localeID, int type, String string, java.math.BigDecimal decimal)
    {
        ClassDescription cd = valueClass();
        AttributeValuePO value = (AttributeValuePO)getEngine().getPersistenceManager()
                        .createObject(new AttributeValuePOKey(getUUID(), name, localeID), cd);
        value.setAttributeValue(AttributeValuePO.typeAttribute, type);
        value.setAttributeValue(AttributeValuePO.stringValueAttribute, string);
        value.setAttributeValue(AttributeValuePO.decimalValueAttribute, decimal);
    }

    private void removeValues(String name)
    {
        values(name).forEach(PersistentObjectPO::remove);
    }

    public void putString(String name, String value)
    {
        removeValues(name);
        if (value != null) put(name, "", AttributeValuePO.STRING, value, null);
    }

    public String getString(String name)
    {
        List<AttributeValuePO> values = values(name);
        return values.isEmpty() ? null : values.get(0).getStringValue();
    }

    public void putMoney(String name, Money value)
    {
        removeValues(name);
        if (value != null) put(name, "", AttributeValuePO.MONEY, value.getCurrencyMnemonic(), value.getValue());
    }

    public Money getMoney(String name)
    {
        List<AttributeValuePO> values = values(name);
        return values.isEmpty() ? null : new Money(values.get(0).getStringValue(), values.get(0).getDecimalValue());
    }

    /** Several strings under one name: one row each, LOCALEID holding the position. */
    public void putMultipleStrings(String name, Iterator<String> strings)
    {
        removeValues(name);
        for (int i = 0; strings.hasNext(); i++)
        {
            put(name, String.format("%05d", i), AttributeValuePO.MULTIPLE_STRING, strings.next(), null);
        }
    }

    public Iterator<String> getMultipleStrings(String name)
    {
        List<String> strings = new ArrayList<>();
        values(name).forEach(v -> strings.add(v.getStringValue()));
        return strings.iterator();
    }

    /** Removes the object with its attribute values. */
    @Override
    public void remove()
    {
        getEngine().update("DELETE FROM " + valueClass().getTableName() + " WHERE OWNERID = ?", new Object[] { getUUID() });
        super.remove();
    }
}
