// Stand-in for the host's persistent order: its named attribute values (custom attributes), held in memory as
// the host data a run or test puts in place.
package com.cyrinor.beehive.bts.internal.orderprocess.fulfillment;

import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class OrderPO
{
    private final Map<String, AttributeValue> attributeValues = new ConcurrentHashMap<>();

    public void putString(String name, String value)
    {
        attributeValues.put(name, new AttributeValue()
        {
            @Override
            public String getStringValue()
            {
                return value;
            }
        });
    }

    public void putDate(String name, Date value)
    {
        attributeValues.put(name, new AttributeValue()
        {
            @Override
            public Date getDateValue()
            {
                return value;
            }
        });
    }

    /** The attribute value of that name, or null when the order has none. */
    public AttributeValue getAttributeValue(String name)
    {
        return attributeValues.get(name);
    }
}
