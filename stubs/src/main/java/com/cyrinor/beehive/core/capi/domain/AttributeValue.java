// Stand-in for the host's named attribute value.
package com.cyrinor.beehive.core.capi.domain;

import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.Quantity;

import java.math.BigDecimal;
import java.util.Date;

public interface AttributeValue
{
    /** The value if it is a string, else null. */
    default String getStringValue()
    {
        return null;
    }

    /** The value if it is a date, else null. */
    default Date getDateValue()
    {
        return null;
    }

    default String getName()
    {
        return null;
    }

    /** The type code of the value (see AttributeValuePO). */
    default int getType()
    {
        return 0;
    }

    default int getIntValue()
    {
        return 0;
    }

    default boolean getIntValueNull()
    {
        return true;
    }

    default long getLongValue()
    {
        return 0;
    }

    default boolean getLongValueNull()
    {
        return true;
    }

    default double getDoubleValue()
    {
        return 0;
    }

    default boolean getDoubleValueNull()
    {
        return true;
    }

    default boolean getBooleanValue()
    {
        return false;
    }

    default boolean getBooleanValueNull()
    {
        return true;
    }

    default BigDecimal getDecimalValue()
    {
        return null;
    }

    default Money getMoneyValue()
    {
        return null;
    }

    default Quantity getQuantityValue()
    {
        return null;
    }

    default String getTextValue()
    {
        return null;
    }

    default boolean getStringValueNull()
    {
        return getStringValue() == null;
    }

    default boolean getDateValueNull()
    {
        return getDateValue() == null;
    }

    default boolean getDecimalValueNull()
    {
        return getDecimalValue() == null;
    }

    default boolean getMoneyValueNull()
    {
        return getMoneyValue() == null;
    }

    default boolean getQuantityValueNull()
    {
        return getQuantityValue() == null;
    }

    default boolean getTextValueNull()
    {
        return getTextValue() == null;
    }
}
