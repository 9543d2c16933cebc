// Stand-in for the host ORM's attribute description: a named attribute, stored in the column of the same name.
package com.cyrinor.beehive.orm.capi.description;

public class AttributeDescription
{
    private final String name;
    private final Class<?> type;

    /** A handle by name; a persistent object resolves it against its own class description. */
    public AttributeDescription(String name)
    {
        this(name, Object.class);
    }

    public AttributeDescription(String name, Class<?> type)
    {
        this.name = name;
        this.type = type;
    }

    /** The attribute name, which is also its column name (compared ignoring case). */
    public String getName()
    {
        return name;
    }

    public Class<?> getType()
    {
        return type;
    }

    @Override
    public String toString()
    {
        return name;
    }
}
