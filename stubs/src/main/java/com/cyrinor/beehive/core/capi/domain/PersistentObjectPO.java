// Stand-in for the host's persistent object base: attribute values of one table row, written through to the
// database at once; relations kept in step with their foreign key attributes.
package com.cyrinor.beehive.core.capi.domain;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;
import java.math.BigDecimal;
import java.util.Collection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

public class PersistentObjectPO implements PersistentObject
{
    /** The domain the object belongs to (column DOMAINID); resolved by name against each class. */
    public static AttributeDescription domainIDAttribute = new AttributeDescription("domainID");

    private final ORMObjectFactory factory;
    private final PersistentObjectPOKey key;
    private Map<String, Object> values;

    public PersistentObjectPO(ORMObjectFactory factory, PersistentObjectPOKey key)
    {
        this.factory = factory;
        this.key = key;
        refresh();
    }

    public ORMObjectFactory getFactory()
    {
        return factory;
    }

    public PersistentObjectPOKey getKey()
    {
        return key;
    }

    protected ORMEngine getEngine()
    {
        return factory.getEngine();
    }

    protected ClassDescription getClassDescription()
    {
        return factory.getClassDescription();
    }

    /** The UUID attribute, or else the first key value. */
    public String getUUID()
    {
        Object uuid = values.containsKey("uuid") ? values.get("uuid") : key.getKeyValues()[0];
        return uuid == null ? null : uuid.toString();
    }

    public String getDomainID()
    {
        return (String)getAttributeValue(domainIDAttribute);
    }

    public Domain getDomain()
    {
        return NamingMgr.getManager(DomainMgr.class).getDomainByUUID(getDomainID());
    }

    private AttributeDescription resolve(AttributeDescription attribute)
    {
        AttributeDescription resolved = attribute == null ? null : getClassDescription().getAttributeDescription(attribute.getName());
        if (resolved == null)
        {
            throw new IllegalArgumentException("No attribute " + attribute + " in " + getClassDescription().getName());
        }
        return resolved;
    }

    public Object getAttributeValue(AttributeDescription attribute)
    {
        return values.get(resolve(attribute).getName().toLowerCase(Locale.ROOT));
    }

    /** Stores the value; returns whether it changed. */
    public boolean setAttributeValue(AttributeDescription attribute, Object value)
    {
        AttributeDescription resolved = resolve(attribute);
        String name = resolved.getName().toLowerCase(Locale.ROOT);
        Object old = values.get(name);
        if (Objects.equals(old, value) || old instanceof BigDecimal && value instanceof BigDecimal
                        && ((BigDecimal)old).compareTo((BigDecimal)value) == 0)
        {
            return false;
        }
        getEngine().update(getClassDescription(), key, resolved, value);
        values.put(name, value);
        return true;
    }

    private ClassDescription target(RelationDescription relation)
    {
        return getEngine().getClassDescription(relation.getTargetName());
    }

    /** The object a to-one relation's foreign key attribute refers to, or null. */
    public PersistentObjectPO getRelatedObject(RelationDescription relation)
    {
        Object id = getAttributeValue(new AttributeDescription(relation.getAttribute()));
        return id == null ? null : getEngine().find(target(relation), new PersistentObjectPOKey(id.toString()));
    }

    /** Sets a to-one relation by writing the target's UUID into the foreign key attribute. */
    public void setRelatedObject(RelationDescription relation, PersistentObjectPO object)
    {
        setAttributeValue(new AttributeDescription(relation.getAttribute()), object == null ? null : object.getUUID());
    }

    /** The objects of a to-many relation: those whose foreign key attribute holds this object's UUID. */
    @SuppressWarnings("unchecked")
    public <T> Collection<T> getRelatedObjects(RelationDescription relation)
    {
        return (Collection<T>)getEngine().select(target(relation), relation.getAttribute() + " = ?", new Object[] { getUUID() });
    }

    /** Adds an object to a to-many relation: its foreign key attribute gets this object's UUID. */
    public void addToRelatedObjects(RelationDescription relation, PersistentObjectPO object)
    {
        object.setAttributeValue(new AttributeDescription(relation.getAttribute()), getUUID());
    }

    /** Takes an object out of a to-many relation: its foreign key attribute is cleared. */
    public void removeFromRelatedObjects(RelationDescription relation, PersistentObjectPO object)
    {
        object.setAttributeValue(new AttributeDescription(relation.getAttribute()), null);
    }

    public void remove()
    {
        getEngine().delete(getClassDescription(), key);
    }

    /** Reads the stored values again. */
    public void refresh()
    {
        Map<String, Object> row = getEngine().load(getClassDescription(), key);
        values = row == null ? new HashMap<>() : row;
    }

    /** Marks the object changed; every change is already stored. */
    public void touch()
    {
    }

    /** Called by the generated setters after a change. */
    public void onChange()
    {
    }

    @Override
    public boolean equals(Object o)
    {
        return o != null && o.getClass() == getClass() && key.equals(((PersistentObjectPO)o).key);
    }

    @Override
    public int hashCode()
    {
        return key.hashCode();
    }
}
