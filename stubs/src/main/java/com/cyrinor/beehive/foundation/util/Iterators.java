// Stand-in for the host's iterator helpers: empty iterators of each kind; a resettable iterator over another's
// remaining elements.
package com.cyrinor.beehive.foundation.util;

import com.cyrinor.beehive.core.capi.paging.PageableIterator;
import java.util.Collections;
import java.util.Iterator;
import java.util.NoSuchElementException;

public final class Iterators
{
    private Iterators()
    {
    }

    public static <E> Iterator<E> createEmptyIterator()
    {
        return Collections.emptyIterator();
    }

    public static <E> ResettableIterator<E> createEmptyResettableIterator()
    {
        return createEmptyPageableIterator();
    }

    public static <E> PageableIterator<E> createEmptyPageableIterator()
    {
        return new PageableIterator<E>() {
            private static final long serialVersionUID = 1L;
            public boolean hasNext() { return false; }
            public E next() { throw new NoSuchElementException(); }
            public void reset() { }
            public ResettableIterator<E> cloneIterator() { return this; }
            public Iterator<E> toSequence() { return Collections.emptyIterator(); }
            public void close() { }
            public int getElementCount() { return 0; }
            public String getID() { return "empty"; }
            public int getNextPage() { return -1; }
            public int getPage() { return 0; }
            public int getPageCount() { return 0; }
            public int getPageEnd() { return 0; }
            public int getPageSize() { return 0; }
            public int getPageStart() { return 0; }
            public int getPrevPage() { return -1; }
            public boolean isFirstPage() { return true; }
            public boolean isLastPage() { return true; }
            public void resetPages() { }
            public void setPage(int page) { }
            public void setPageSize(int size) { }
        };
    }

    public static <E> ResettableIterator<E> createResettableIterator(Iterator<E> iterator)
    {
        java.util.List<E> elements = new java.util.ArrayList<>();
        iterator.forEachRemaining(elements::add);
        return new ResettableIterator<E>()
        {
            private int next;
            public boolean hasNext() { return next < elements.size(); }
            public E next() { if (!hasNext()) throw new NoSuchElementException(); return elements.get(next++); }
            public void reset() { next = 0; }
            public ResettableIterator<E> cloneIterator() { return createResettableIterator(elements.iterator()); }
        };
    }
}
