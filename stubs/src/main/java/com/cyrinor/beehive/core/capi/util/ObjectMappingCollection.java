// Stand-in for the host's mapping collection: a read-only view of a collection whose elements are
// mapped by an ObjectMapper as they are read.
package com.cyrinor.beehive.core.capi.util;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;

public class ObjectMappingCollection<A, B> extends AbstractCollection<B>
{
    private final Collection<? extends A> source;
    private final ObjectMapper<? super A, ? extends B> mapper;

    public ObjectMappingCollection(Collection<? extends A> source, ObjectMapper<? super A, ? extends B> mapper)
    {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public Iterator<B> iterator()
    {
        Iterator<? extends A> it = source.iterator();
        return new Iterator<B>()
        {
            @Override
            public boolean hasNext()
            {
                return it.hasNext();
            }

            @Override
            public B next()
            {
                return mapper.resolve(it.next());
            }
        };
    }

    @Override
    public int size()
    {
        return source.size();
    }
}
