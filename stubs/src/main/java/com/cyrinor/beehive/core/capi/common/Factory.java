// Stand-in for the host's persistent object factory base: finds the objects of one described class.
package com.cyrinor.beehive.core.capi.common;

import com.cyrinor.beehive.core.capi.domain.PersistentObjectPO;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectPOKey;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.common.ORMObjectCollection;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

public class Factory implements ORMObjectFactory
{
    private final ORMEngine engine;
    private final ClassDescription classDescription;

    public Factory(ORMEngine engine, ClassDescription classDescription)
    {
        this.engine = engine;
        this.classDescription = classDescription;
    }

    @Override
    public ORMEngine getEngine()
    {
        return engine;
    }

    @Override
    public ClassDescription getClassDescription()
    {
        return classDescription;
    }

    /** The object of that key, or null. */
    public PersistentObjectPO getObjectByPrimaryKeyObject(PersistentObjectPOKey key)
    {
        return engine.find(classDescription, key);
    }

    public PersistentObjectPO getObjectByPrimaryKeyObject(PersistentObjectPOKey key, FindMode mode)
    {
        return getObjectByPrimaryKeyObject(key);
    }

    /** The object of that key; FinderException if there is none. */
    public PersistentObjectPO findByPrimaryKeyObject(PersistentObjectPOKey key) throws FinderException
    {
        PersistentObjectPO object = getObjectByPrimaryKeyObject(key);
        if (object == null)
        {
            throw new FinderException("No " + classDescription.getName() + " with key " + key);
        }
        return object;
    }

    public PersistentObjectPO findByPrimaryKeyObject(PersistentObjectPOKey key, FindMode mode) throws FinderException
    {
        return findByPrimaryKeyObject(key);
    }

    /** The objects whose rows match the where clause, run as written on the class's table. */
    @SuppressWarnings("rawtypes")
    public ORMObjectCollection getObjectsBySQLWhere(String where)
    {
        return getObjectsBySQLWhere(where, new Object[0]);
    }

    @SuppressWarnings("rawtypes")
    public ORMObjectCollection getObjectsBySQLWhere(String where, Object[] params)
    {
        return new ORMObjectCollection<>(engine.select(classDescription, where, params));
    }

    @SuppressWarnings("rawtypes")
    public ORMObjectCollection getAllObjects()
    {
        return getObjectsBySQLWhere(null);
    }
}
