// Stand-in for the host's concatenation of iterators, consumed in the order added.
package com.cyrinor.beehive.foundation.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public class ConcatenationIterator<E> implements Iterator<E>
{
    private final List<Iterator<E>> iterators = new ArrayList<>();
    private int current;

    public void addIterator(Iterator<E> iterator)
    {
        iterators.add(iterator);
    }

    @Override
    public boolean hasNext()
    {
        while (current < iterators.size())
        {
            if (iterators.get(current).hasNext())
            {
                return true;
            }
            current++;
        }
        return false;
    }

    @Override
    public E next()
    {
        if (!hasNext())
        {
            throw new NoSuchElementException();
        }
        return iterators.get(current).next();
    }
}
