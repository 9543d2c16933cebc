// Stand-in for the host's pageable iterator: a resettable iterator over one page of a paged result.
package com.cyrinor.beehive.core.capi.paging;

import com.cyrinor.beehive.foundation.util.ResettableIterator;
import java.io.Serializable;
import java.util.Iterator;

public interface PageableIterator<E> extends ResettableIterator<E>, Serializable
{
    /** All elements of all pages, page by page. */
    Iterator<E> toSequence();

    void close();

    int getElementCount();

    String getID();

    int getNextPage();

    int getPage();

    int getPageCount();

    int getPageEnd();

    int getPageSize();

    int getPageStart();

    int getPrevPage();

    boolean isFirstPage();

    boolean isLastPage();

    void resetPages();

    void setPage(int page);

    void setPageSize(int size);
}
