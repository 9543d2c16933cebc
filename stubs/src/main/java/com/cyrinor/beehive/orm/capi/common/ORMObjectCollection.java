// Stand-in for the host ORM's result collection: the objects a query found, closable after reading.
package com.cyrinor.beehive.orm.capi.common;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class ORMObjectCollection<T> extends AbstractCollection<T> implements AutoCloseable
{
    private final List<T> objects;

    public ORMObjectCollection(Collection<? extends T> objects)
    {
        this.objects = new ArrayList<>(objects);
    }

    @Override
    public Iterator<T> iterator()
    {
        return objects.iterator();
    }

    @Override
    public int size()
    {
        return objects.size();
    }

    /** The results are read at once; nothing stays open. */
    @Override
    public void close()
    {
    }
}
