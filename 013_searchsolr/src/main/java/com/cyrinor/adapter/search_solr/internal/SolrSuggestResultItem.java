package com.cyrinor.adapter.search_solr.internal;

import com.cyrinor.component.search.capi.SuggestResultItem;

/**
 * <p>
 * Helper class to encapsulate the result item attributes.
 * </p>
 * 
 */
public class SolrSuggestResultItem implements SuggestResultItem {

    /**
     * Immutable holder for one suggestion: the term, its hit count and an optional type.
     */
    private final String query;
    private final int hitCount;
    protected final String type;

    /**
     * Create suggest-query result item.
     */
    public SolrSuggestResultItem(String pQuery, int pHitCount, String pType) {
        query = pQuery;
        hitCount = pHitCount;
        type = pType;
    }

    /**
     * Create suggest-query result item.
     */
    public SolrSuggestResultItem(String pQuery, int pHitCount) {
        // Type stays null for items created without one.
        this(pQuery, pHitCount, null);
    }

    public final int getHitCount() {
        return hitCount;
    }

    public final String getQuery() {
        return query;
    }

    public final String getType() {
        return type;
    }

}
