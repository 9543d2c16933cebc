// Stand-in for the host's mapping iterator: each element of the source mapped through a result mapper.
package com.cyrinor.beehive.core.internal.search;

import com.cyrinor.beehive.core.capi.search.ResultMapper;
import java.util.Iterator;

public class MappingIterator implements Iterator<Object>
{
    private final Iterator<?> source;
    private final ResultMapper mapper;

    public MappingIterator(Iterator<?> source, ResultMapper mapper)
    {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public boolean hasNext()
    {
        return source.hasNext();
    }

    @Override
    public Object next()
    {
        return mapper.resolve(source.next());
    }
}
