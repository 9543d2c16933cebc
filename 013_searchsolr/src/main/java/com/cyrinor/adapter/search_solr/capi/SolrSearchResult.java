/*
 * Combines the general search result and spell-check contracts and exposes the raw SolrJ response
 * parts behind them, along with the Solr index that produced them.
 */
package com.cyrinor.adapter.search_solr.capi;

import com.cyrinor.component.search.capi.SearchResult;
import com.cyrinor.component.search.capi.SpellCheckResult;

import com.cyrinor.adapter.search_solr.internal.SolrIndex;

import org.apache.solr.client.solrj.response.QueryResponse;
import org.apache.solr.client.solrj.response.SpellCheckResponse;
import org.apache.solr.common.SolrDocumentList;

public interface SolrSearchResult extends SearchResult, SpellCheckResult
{

    public SolrDocumentList getResults();

    public SpellCheckResponse getSpellCheckResponse();

    public QueryResponse getQueryResponse();

    public SolrIndex getSolrIndex();

    /**
     * Returns null by default, so callers get no variation count unless an implementation
     * overrides this or getVariationsCount.
     */
    public default Long getFilteredVariationsCount(String masterUUID)
    {
        return null;
    }

    public default Long getVariationsCount()
    {
        return null;
    }

}
