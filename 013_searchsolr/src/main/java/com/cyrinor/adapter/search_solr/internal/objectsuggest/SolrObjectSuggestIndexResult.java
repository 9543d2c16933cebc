/*
 * Turns the grouped Solr response of an object suggest query into suggest result items. getHits
 * parses the response once under a lock and caches the list. For each document it reads HitCount,
 * Type and QueryTerm, plus a reference field chosen by type. getHitsBySuggestType wraps the cached
 * list in an inner iterator that yields only items of one type name.
 */
package com.cyrinor.adapter.search_solr.internal.objectsuggest;

import com.cyrinor.adapter.search_solr.internal.AbstractSuggestResult;
import com.cyrinor.adapter.search_solr.internal.SolrObjectSuggestResultItem;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.component.search.capi.SearchResult;
import com.cyrinor.component.search.capi.SuggestResultItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import org.apache.solr.client.solrj.response.Group;
import org.apache.solr.client.solrj.response.GroupCommand;
import org.apache.solr.client.solrj.response.QueryResponse;
import org.apache.solr.common.SolrDocument;

/**
 * The Solr Object Suggest Result class implements the interface {@link SearchResult} and provides access to
 * the search results of an {@link SolrObjectSuggestIndex}.
 *
 */
public class SolrObjectSuggestIndexResult extends AbstractSuggestResult implements SearchResult
{

    /**
     * The Response from the Solr Server
     */
    protected final QueryResponse solrQueryResponse;

    /**
     * The parsed hits from the Solr Response.
     */
    protected List<SuggestResultItem> hits = null;

    /**
     * Creates a new Solr Suggest Index Result.
     *
     * @param solrQueryResponse solr query response holding the result of the solr suggest query.
     */
    public SolrObjectSuggestIndexResult(QueryResponse solrQueryResponse)
    {
        // The response may be null, in which case getHits yields an empty iterator.
        this.solrQueryResponse = solrQueryResponse;
    }

    @Override
    public Iterator<SuggestResultItem> getHits()
    {
        // The lock makes concurrent first calls build the list only once; later calls reuse the
        // cached list.
        synchronized (this)
        {
            if (this.hits == null)
            {
                this.hits = new ArrayList<>();

                // A response without grouping results gives an empty hit list.
                if ((null != this.solrQueryResponse) && (null != this.solrQueryResponse.getGroupResponse()))
                {
                    List<GroupCommand> groups = this.solrQueryResponse.getGroupResponse().getValues();

                    // Items are added group by group and document by document, so their order
                    // follows the Solr grouping order.
                    for (GroupCommand group : groups)
                    {
                        Logger.debug(this, "solr object response ...");
                        if (null != group)
                        {
                            for (Group respGroup : group.getValues())
                            {
                                for (SolrDocument document : respGroup.getResult())
                                {
                                    final Object hitCountObject = document.get("HitCount");

                                    // HitCount may be stored as an Integer or as a String, so a
                                    // value of "7" becomes 7. A null or non-numeric string makes
                                    // Integer.valueOf throw NumberFormatException.
                                    final int hitCount = hitCountObject instanceof Integer ? (int)hitCountObject : Integer.valueOf((String)hitCountObject);
                                    final String typeName = (String)document.get("Type");
                                    final String queryTerm = (String)document.get("QueryTerm");
                                    String reference = null;
                                    // The type name is upper-cased to find the enum constant, so
                                    // "Product" maps to PRODUCT and reads ProductRef. An unknown
                                    // name makes valueOf throw IllegalArgumentException, and a
                                    // missing Type throws NullPointerException.
                                    switch (ObjectSuggestType.valueOf(typeName.toUpperCase()))
                                    {
                                        case CONTENT:
                                            reference = (String)document.get("ContentRef");
                                            break;
                                        case PRODUCT:
                                            reference = (String)document.get("ProductRef");
                                            break;
                                        case CATEGORY:
                                            reference = (String)document.get("CategoryRef");
                                        default:
                                    }

                                    SolrObjectSuggestResultItem resultItem = new SolrObjectSuggestResultItem(
                                                    queryTerm, reference, hitCount, typeName);

                                    this.hits.add(resultItem);
                                    Logger.debug(
                                                    this,
                                                    "... {}, {}, {}, {}",
                                                    typeName,
                                                    queryTerm,
                                                    reference,
                                                    hitCount);
                                }
                            }
                        }
                    }
                }

            }
        }
        return this.hits.iterator();
    }

    /**
     * Delegates with the enum's type name, so filtering uses the same strings stored in each
     * item's Type.
     */
    public Iterator<SuggestResultItem> getHitsBySuggestType(ObjectSuggestType suggestType)
    {
        return getHitsBySuggestType(suggestType.getTypeName());
    }

    public Iterator<SuggestResultItem> getHitsBySuggestType(String suggestTypeName)
    {
        // Each call creates a new filtering iterator over the full cached list, so separate
        // callers do not share their position.
        return new TypedSuggestResultItemIterator(getHits(), suggestTypeName);
    }

    /**
     * Keeps a one-item lookahead in nextItem, so hasNext can skip items of other types without
     * losing the match it finds.
     */
    private class TypedSuggestResultItemIterator implements Iterator<SuggestResultItem>
    {

        Iterator<SuggestResultItem> delegate;
        String suggestTypeName;
        SuggestResultItem nextItem = null;

        TypedSuggestResultItemIterator(Iterator<SuggestResultItem> delegate, String suggestTypeName)
        {
            this.delegate = delegate;
            this.suggestTypeName = suggestTypeName;
        }

        @Override
        public synchronized boolean hasNext()
        {
            // A match that is already pending is kept, so repeated hasNext calls without next
            // consume nothing.
            if (nextItem == null)
            {
                SuggestResultItem tmpItem;
                // skip items of other suggest types
                do
                {
                    if (!delegate.hasNext())
                    {
                        // Reached only when the list is exhausted before a match is found;
                        // nextItem is still null here, so this returns false.
                        return nextItem != null;
                    }
                    tmpItem = delegate.next();
                }
                while (!tmpItem.getType().equals(suggestTypeName));
                nextItem = tmpItem;
            }
            return nextItem != null;
        }

        @Override
        public synchronized SuggestResultItem next()
        {
            if (hasNext())
            {
                // The lookahead is cleared before the item is returned, so the next call moves on
                // through the delegate.
                SuggestResultItem tmpItem = nextItem;
                nextItem = null;
                return tmpItem;
            }
            else
                throw new NoSuchElementException();
        }

    }

}
