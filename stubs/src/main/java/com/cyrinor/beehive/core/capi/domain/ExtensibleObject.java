// Stand-in for the host's extensible object: named attribute values of any type.
package com.cyrinor.beehive.core.capi.domain;

public interface ExtensibleObject
{
    /** The raw value of a named attribute, or null. */
    Object getAttribute(String name);

    default String getString(String name)
    {
        Object value = getAttribute(name);
        return value == null ? null : value.toString();
    }

    default Integer getInteger(String name)
    {
        Object value = getAttribute(name);
        return value == null ? null : ((Number)value).intValue();
    }

    default Double getDouble(String name)
    {
        Object value = getAttribute(name);
        return value == null ? null : ((Number)value).doubleValue();
    }

    default Boolean getBoolean(String name)
    {
        Object value = getAttribute(name);
        return value == null ? null : Boolean.valueOf(value.toString());
    }
}
