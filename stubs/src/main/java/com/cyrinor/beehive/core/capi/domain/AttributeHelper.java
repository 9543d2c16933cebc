// Stand-in for the host's attribute type helper: the names of the attribute data type codes.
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
}
