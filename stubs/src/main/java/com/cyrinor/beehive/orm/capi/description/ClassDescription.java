// Stand-in for the host ORM's class description: a persistent class, its factory, table, key attributes,
// attributes (the table's columns) and relations.
package com.cyrinor.beehive.orm.capi.description;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ClassDescription
{
    private final String name;
    private final Class<?> objectClass;
    private final Class<?> factoryClass;
    private final String table;
    private final List<String> keyAttributes;
    private final Map<String, AttributeDescription> attributes = new LinkedHashMap<>();
    private final Map<String, RelationDescription> relations = new LinkedHashMap<>();

    public ClassDescription(String name, Class<?> objectClass, Class<?> factoryClass, String table, List<String> keyAttributes)
    {
        this.name = name;
        this.objectClass = objectClass;
        this.factoryClass = factoryClass;
        this.table = table;
        this.keyAttributes = keyAttributes;
    }

    public void addAttribute(AttributeDescription attribute)
    {
        attributes.put(attribute.getName().toLowerCase(Locale.ROOT), attribute);
    }

    public void addRelation(RelationDescription relation)
    {
        relations.put(relation.getName(), relation);
    }

    public String getName()
    {
        return name;
    }

    public Class<?> getObjectClass()
    {
        return objectClass;
    }

    public Class<?> getFactoryClass()
    {
        return factoryClass;
    }

    public String getTableName()
    {
        return table;
    }

    public List<String> getKeyAttributes()
    {
        return keyAttributes;
    }

    /** The attribute of that name (ignoring case), or null. */
    public AttributeDescription getAttributeDescription(String attributeName)
    {
        return attributes.get(attributeName.toLowerCase(Locale.ROOT));
    }

    public Collection<AttributeDescription> getAttributeDescriptions()
    {
        return attributes.values();
    }

    public RelationDescription getRelationDescription(String relationName)
    {
        return relations.get(relationName);
    }

    public Collection<RelationDescription> getRelationDescriptions()
    {
        return relations.values();
    }
}
