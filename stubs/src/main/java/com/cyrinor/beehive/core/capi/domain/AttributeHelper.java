// Stand-in for the host's attribute type helper: the names of the attribute data type codes; a string converted to
// the value of a type code (1 = Integer), the default when it does not convert.
package com.cyrinor.beehive.core.capi.domain;

public final class AttributeHelper
{
    private static final String[] TYPES = { "String", "Integer", "Double", "Text", "MultipleInteger",
        "MultipleDouble", "MultipleString", "Boolean", "Long", "Object", "Date", "Decimal", "Quantity", "Money",
        "LocalizedText", "MultipleLong", "MultipleBoolean", "MultipleDate", "MultipleDecimal" };

    private AttributeHelper()
    {
    }

    /** The type name of a data type code; unknown codes throw IllegalArgumentException. */
    public static String toStringType(int type)
    {
        if (type < 0 || type >= TYPES.length)
        {
            throw new IllegalArgumentException("Unknown attribute type " + type);
        }
        return TYPES[type];
    }

    public static Object convertValue(String value, int type, Object defaultValue)
    {
        if (value == null || type != 1)
        {
            return defaultValue;
        }
        try
        {
            return Integer.valueOf(value.trim());
        }
        catch(NumberFormatException e)
        {
            return defaultValue;
        }
    }
}
