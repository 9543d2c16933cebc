/*
 * Pages through the results of a Solr query, one QueryResponse per page. The query's rows value is
 * the page size and its start value the offset. setPage and setPageSize change them and refetch
 * through fetchNextResponse, while hasNext and next walk the documents of the current response.
 * Pages are counted from 0, and the page count is derived from numFound of the current response.
 * SequenceIterator, returned by toSequence, turns this into one flat iterator by moving to the
 * next page whenever the current one is used up.
 */
package com.cyrinor.adapter.search_solr.internal.objectsuggest;

import com.cyrinor.adapter.search_solr.server.Server;
import com.cyrinor.adapter.search_solr.server.ServerException;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.paging.PageableIterator;
import com.cyrinor.beehive.core.capi.util.UUIDGenerator;
import com.cyrinor.beehive.foundation.util.ResettableIterator;

import java.util.Iterator;
import java.util.NoSuchElementException;

import org.apache.solr.client.solrj.SolrQuery;
import org.apache.solr.client.solrj.SolrRequest;
import org.apache.solr.client.solrj.response.QueryResponse;
import org.apache.solr.common.SolrDocument;

/**
 * SolrDocumentPageableIterator represents an implementation of Intershops PageableIterator for Solr documents.
 * 
 */
public class SolrDocumentPageableIterator implements PageableIterator<SolrDocument>
{

    /**
     * Name of the document field that holds the type of the returned document.
     */
    public static final String DOCUMENT_TYPE_FIELD = "_documentType_";

    private static final long serialVersionUID = 1L;

    /**
     * Created on the first getID call and kept for the life of the instance.
     */
    private String pageableID;

    private SolrQuery query;

    private QueryResponse currentResponse;

    /**
     * Position within the current page's result list, reset to 0 on every fetch.
     */
    private int currentIndex = 0;

    /**
     * The constructor leaves this at 0, so the response passed in is taken as page 0.
     */
    private int currentPage = 0;

    private UUIDGenerator uuidGenerator;

    /**
     * When set, next writes it into each returned document under DOCUMENT_TYPE_FIELD.
     */
    private String documentType;

    private Server server;

    /**
     * Iterating through it moves the wrapped pageable to later pages, so that object's position
     * changes as a side effect.
     */
    public class SequenceIterator implements Iterator<SolrDocument>
    {

        PageableIterator<SolrDocument> pageable;

        public SequenceIterator(PageableIterator<SolrDocument> pageable)
        {
            this.pageable = pageable;
        }

        /*
         * (non-Javadoc)
         * 
         * @see java.util.Iterator#hasNext()
         */
        @Override
        public boolean hasNext()
        {
            if (pageable.hasNext())
            {
                return true;
            }
            // must be last page
            else
            {
                // The current page is used up, so the next page is loaded; a page that comes back
                // empty ends the iteration.
                int nextPage = pageable.getNextPage();

                if (nextPage == -1)
                {
                    return false;
                }
                else
                {
                    pageable.setPage(nextPage);
                    return pageable.hasNext();
                }
            }
        }

        /*
         * (non-Javadoc)
         * 
         * @see java.util.Iterator#next()
         */
        @Override
        public SolrDocument next()
        {
            // check whether there is a next element
            if (hasNext())
            {
                return pageable.next();
            }
            else
            {
                throw new NoSuchElementException("underlying pageable iterator has no more elements to return");
            }
        }

    }

    /**
     * The query must have rows set, since getPageSize unboxes it; the response is not refetched
     * here.
     */
    public SolrDocumentPageableIterator(QueryResponse currentResponse, Server server, SolrQuery query,
                    String documentType,
                    UUIDGenerator uuidGenerator)
    {
        this.uuidGenerator = uuidGenerator;
        this.server = server;
        this.query = query;
        this.documentType = documentType;
        this.currentResponse = currentResponse;
        currentIndex = 0;
    }

    /**
     * Server errors are logged, not thrown; the current response is then cleared. The read
     * position is reset in either case.
     */
    private void fetchNextResponse()
    {
        try
        {
            currentResponse = server.query(query, SolrRequest.METHOD.POST);
        }
        catch (ServerException e)
        {
            Logger.error(this, "Error during Solr server communication.", e);
            // An empty QueryResponse has no result list, so hasNext then returns false and
            // getElementCount returns 0.
            currentResponse = new QueryResponse();
        }
        currentIndex = 0;
    }

    public ResettableIterator<SolrDocument> cloneIterator()
    {
        throw new UnsupportedOperationException("cloneIterator is not supported by this implementation");
    }

    @Override
    public void reset()
    {
        // setPage(0) only refetches when another page is current; resetting the index then rereads
        // page 0 from its start.
        setPage(0);
        currentIndex = 0;
    }

    @Override
    public Iterator<SolrDocument> toSequence()
    {
        return new SequenceIterator(this);
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.util.Iterator#hasNext()
     */
    @Override
    public boolean hasNext()
    {
        if (currentResponse.getResults() != null)
        {
            if (currentIndex < currentResponse.getResults().size())
            {
                return true;
            }
        }
        return false;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.util.Iterator#next()
     */
    @Override
    public SolrDocument next()
    {
        // The index is not checked against the page size, so callers check hasNext first.
        if (currentResponse.getResults() == null)
        {
            throw new NoSuchElementException("there are no results in solr response");
        }
        if (null != documentType)
        {
            SolrDocument doc = currentResponse.getResults().get(this.currentIndex++);
            // The document in the response is changed in place, so it carries the type field from
            // then on.
            doc.setField(DOCUMENT_TYPE_FIELD, documentType);
            return doc;
        }
        else
        {
            return currentResponse.getResults().get(this.currentIndex++);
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
        if (currentResponse.getResults() != null)
        {
            // numFound counts all matches of the query, not only those on the current page.
            return (int)currentResponse.getResults().getNumFound();
        }
        return 0;
    }

    public String getID()
    {
        if (pageableID == null)
        {
            pageableID = uuidGenerator.createUUIDString();
        }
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
        // For example, 25 elements with page size 10 give 3 pages: page 1 returns 2, and page 2
        // returns -1.
        if (getPage() < (getPageCount() - 1))
        {
            return currentPage + 1;
        }
        else
        {
            return -1;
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
        return currentPage;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.cyrinor.beehive.core.capi.paging.PageableIterator#getPageCount()
     */
    @Override
    public int getPageCount()
    {
        int res = 0;

        int elementCount = getElementCount();
        int pageSize = getPageSize();

        // This is the ceiling of elementCount / pageSize: 25 with size 10 gives 3, 20 gives 2, and
        // 5 gives 1. A page size of 0 with any elements makes the modulo throw
        // ArithmeticException.
        if (elementCount == 0)
        {
            res = 0;
        }
        else if (elementCount < pageSize)
        {
            res = 1;
        }
        else if ((elementCount % pageSize) == 0)
        {
            res = elementCount / pageSize;
        }
        else
        {
            res = (elementCount / pageSize) + 1;
        }

        return res;
    }

    public int getPageEnd()
    {
        // For example, page 2 with size 10 gives 30.
        return getPageSize() * (getPage() + 1);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.cyrinor.beehive.core.capi.paging.PageableIterator#getPageSize()
     */
    @Override
    public int getPageSize()
    {
        // query.getRows returns an Integer, so an unset rows value makes this throw
        // NullPointerException.
        return query.getRows();
    }

    public int getPageStart()
    {

        // Pages are counted from 0.
        return 0;
    }

    public int getPrevPage()
    {
        // pages are counted from 0
        if (getPage() > 0)
        {
            return getPage() - 1;
        }
        else
        {
            return -1;
        }
    }

    public boolean isFirstPage()
    {
        return (currentPage == 0);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.cyrinor.beehive.core.capi.paging.PageableIterator#isLastPage()
     */
    @Override
    public boolean isLastPage()
    {
        // With no results getPageCount is 0, so this is false even on page 0.
        return (currentPage == getPageCount() - 1);
    }

    public void resetPages()
    {
        setPage(0);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.cyrinor.beehive.core.capi.paging.PageableIterator#setPage(int)
     */
    @Override
    public void setPage(int page)
    {
        // A page outside 0 to getPageCount() - 1, or the page already current, causes no request.
        if ((page < getPageCount()) && (page >= 0))
        {
            if (currentPage != page)
            {
                currentPage = page;
                // The offset is page times size, so page 2 with size 10 starts at 20.
                this.query.setStart(getPageSize() * getPage());
                fetchNextResponse();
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
        // The start offset and current page are kept, so the new rows value applies from the old
        // offset.
        this.query.setRows(size);
        fetchNextResponse();
    }
}
