/*
 * Presents two pageable iterators as one paged sequence, with pageable1's pages first and then
 * pageable2's. The usePageable2 flag decides which source hasNext, next, getPage and getNextPage
 * talk to, and only getNextPage sets it, once pageable1 reports no further page. Page numbers from
 * pageable2 are shifted by pageable1's page count, and element counts and page totals are the sums
 * of both. toSequence ignores the flag and simply chains both sources' own sequences.
 */
package com.cyrinor.adapter.search_solr.internal.objectsuggest;

import com.cyrinor.beehive.core.capi.paging.PageableIterator;
import com.cyrinor.beehive.foundation.util.ConcatenationIterator;
import com.cyrinor.beehive.foundation.util.ResettableIterator;

import java.util.Iterator;

/**
 * A concatenation iterator on top of two PageableIterators. First iterator1 is consumed and then iterator2.
 */
public class ConcatPageableIterator<E> implements PageableIterator<E>
{

    PageableIterator<E> pageable1;

    PageableIterator<E> pageable2;

    /**
     * While this is false, hasNext and next only reach pageable1's current page, so a caller has
     * to call getNextPage to move on to pageable2.
     */
    boolean usePageable2 = false;

    String pageableID;

    private static final long serialVersionUID = 1L;

    /**
     * Both sources must be non-null, since their page sizes are read at once.
     */
    public ConcatPageableIterator(PageableIterator<E> pageable1, PageableIterator<E> pageable2)
    {
        this.pageable1 = pageable1;
        this.pageable2 = pageable2;

        int pageSize1 = pageable1.getPageSize();
        int pageSize2 = pageable2.getPageSize();

        // Page numbers can only be combined when both sources use one page size, so pageable2 is
        // adjusted to pageable1's size.
        if (pageSize1 != pageSize2)
        {
            pageable2.setPageSize(pageSize1);
        }
        
        // Every instance reports the same fixed ID.
        pageableID = "ID";
    }

    public ResettableIterator<E> cloneIterator()
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public void reset()
    {
        // usePageable2 is left as it is.
        pageable1.reset();
        pageable2.reset();
    }

    @Override
    public Iterator<E> toSequence()
    {
        ConcatenationIterator<E> concatIterator = new ConcatenationIterator<E>();

        // Elements come from pageable1's full sequence first and then from pageable2's, regardless
        // of the current page state.
        concatIterator.addIterator(pageable1.toSequence());
        concatIterator.addIterator(pageable2.toSequence());

        return concatIterator;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.util.Iterator#hasNext()
     */
    @Override
    public boolean hasNext()
    {
        if (usePageable2)
        {
            return pageable2.hasNext();
        }
        else
        {
            return pageable1.hasNext();
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.util.Iterator#next()
     */
    @Override
    public E next()
    {
        if (usePageable2)
        {
            return pageable2.next();
        }
        else
        {
            return pageable1.next();
        }
    }

    public void close()
    {
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.cyrinor.beehive.core.capi.paging.PageableIterator#getElementCount()
     */
    @Override
    public int getElementCount()
    {
        return pageable1.getElementCount() + pageable2.getElementCount();
    }

    public String getID()
    {
        return pageableID;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.cyrinor.beehive.core.capi.paging.PageableIterator#getNextPage()
     */
    @Override
    public int getNextPage()
    {
        // Page numbers of pageable2 are offset by pageable1's page count so the two ranges follow
        // each other.
        int pageCount1 = pageable1.getPageCount();

        if (usePageable2)
        {
            int nextPage2 = pageable2.getNextPage();
            if (nextPage2 == -1)
            {
                return -1;
            }
            else
            {
                return pageCount1 + nextPage2;
            }
        }
        else
        {
            // When pageable1 has no next page, the switch to pageable2 happens here and
            // pageable1's page count is returned. For example, with 3 pages in pageable1 this
            // returns 3, and a later next page 1 from pageable2 becomes 4.
            int nextPage = pageable1.getNextPage();
            if (nextPage == -1)
            {
                usePageable2 = true;
                return pageCount1;
            }
            else
            {
                return nextPage;
            }
        }

    }

    /*
     * (non-Javadoc)
     * 
     * @see com.cyrinor.beehive.core.capi.paging.PageableIterator#getPage()
     */
    @Override
    public int getPage()
    {
        int pageCount1 = pageable1.getPageCount();

        if (usePageable2)
        {
            return pageCount1 + pageable2.getPage();
        }
        else
        {
            return pageable1.getPage();
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.cyrinor.beehive.core.capi.paging.PageableIterator#getPageCount()
     */
    @Override
    public int getPageCount()
    {
        // The sum of both sources, so 3 and 2 pages give 5.
        return pageable1.getPageCount() + pageable2.getPageCount();
    }

    public int getPageEnd()
    {
        return pageable1.getPageCount() + pageable2.getPageCount();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.cyrinor.beehive.core.capi.paging.PageableIterator#getPageSize()
     */
    @Override
    public int getPageSize()
    {
        // Matches pageable2's size after construction, unless a source's size is changed directly.
        return pageable1.getPageSize();
    }

    public int getPageStart()
    {
        return 1;
    }

    public int getPrevPage()
    {
        throw new UnsupportedOperationException();
    }

    public boolean isFirstPage()
    {
        // Only pageable1's position is checked.
        if (pageable1.getPage() == 1)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.cyrinor.beehive.core.capi.paging.PageableIterator#isLastPage()
     */
    @Override
    public boolean isLastPage()
    {
        // Only pageable2's position is checked.
        return pageable2.isLastPage();
    }

    public void resetPages()
    {
        throw new UnsupportedOperationException();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.cyrinor.beehive.core.capi.paging.PageableIterator#setPage(int)
     */
    @Override
    public void setPage(int page)
    {
        // Only pages from 1 up to one less than the combined count are applied. With 3 and 2
        // pages, page 4 goes to pageable2 as page 1, while page 5 or 0 is ignored. The flag is not
        // changed here.
        if ((page > 0) && (page < this.getPageCount()))
        {
            if (page <= pageable1.getPageCount())
            {
                pageable1.setPage(page);
            }
            else
            {
                pageable2.setPage(page - pageable1.getPageCount());
            }
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.cyrinor.beehive.core.capi.paging.PageableIterator#setPageSize(int)
     */
    @Override
    public void setPageSize(int size)
    {
        // Both sources get the same size so the page offsets stay consistent.
        pageable1.setPageSize(size);
        pageable2.setPageSize(size);
    }
}
