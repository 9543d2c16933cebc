// Stand-in for the host ORM's persistence manager: creates objects and finds them by attribute value.
package com.cyrinor.beehive.orm.capi.engine;

import com.cyrinor.beehive.core.capi.domain.PersistentObjectPO;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectPOKey;
import com.cyrinor.beehive.orm.capi.common.CacheMode;
import com.cyrinor.beehive.orm.capi.common.ORMObjectCollection;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;

public class PersistenceManager
{
    private final ORMEngine engine;

    PersistenceManager(ORMEngine engine)
    {
        this.engine = engine;
    }

    /** Stores a new row with the key and returns its object (every other attribute is null). */
    public PersistentObjectPO createObject(PersistentObjectPOKey key, ClassDescription cd)
    {
        engine.insert(cd, key);
        return engine.instantiate(cd, key);
    }

    @SuppressWarnings("rawtypes")
    public ORMObjectCollection getObjectsByAttribute(Object value, AttributeDescription attribute, ClassDescription cd)
    {
        return new ORMObjectCollection<>(engine.select(cd, attribute.getName() + " = ?", new Object[] { value }));
    }

    @SuppressWarnings("rawtypes")
    public ORMObjectCollection getObjectsByAttribute(Object value, AttributeDescription attribute, ClassDescription cd, CacheMode cacheMode)
    {
        return getObjectsByAttribute(value, attribute, cd);
    }
}
