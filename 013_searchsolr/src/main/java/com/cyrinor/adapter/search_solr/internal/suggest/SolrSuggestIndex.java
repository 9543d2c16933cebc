/*
 * Answers suggest queries by turning a non-empty query term into suggest parameters, adding the
 * query's conditions and posting the request to the Solr server for this index. The response is
 * wrapped as a terms result over the _suggest field. Without a term, or on a server error, it
 * returns null instead of a result.
 */
package com.cyrinor.adapter.search_solr.internal.suggest;

import com.cyrinor.adapter.search_solr.internal.SolrIndex;
import com.cyrinor.adapter.search_solr.internal.SolrIndexConfigurationFactory;
import com.cyrinor.adapter.search_solr.internal.SolrTermsRequestResult;
import com.cyrinor.adapter.search_solr.server.ServerException;
import com.cyrinor.adapter.search_solr.server.SolrServerProvider;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.component.search.capi.SearchIndexException;
import com.cyrinor.component.search.capi.SearchIndexQuery;
import com.cyrinor.component.search.capi.SearchResult;
import com.google.inject.assistedinject.Assisted;

import java.util.Map;

import javax.inject.Inject;

import org.apache.solr.client.solrj.SolrQuery;
import org.apache.solr.client.solrj.SolrRequest;
import org.apache.solr.client.solrj.response.QueryResponse;

/**
 * Product suggest index: answers a query with the terms of the "_suggest" field that start with the query term,
 * each with its document count.
 */
public class SolrSuggestIndex extends SolrIndex
{
    /**
     * A reference to the injected provider, used in query to get the server for this index.
     */
    private SolrServerProvider provider;

    @Inject
    public SolrSuggestIndex(@Assisted Domain domain, @Assisted String indexID, SolrServerProvider provider,
                    SolrIndexConfigurationFactory sicFactory)
    {
        super(domain, indexID, provider, sicFactory);
        this.provider = provider;
    }

    /**
     * Returns null without a query term and after a logged server error.
     */
    @Override
    public SearchResult query(SearchIndexQuery query) throws SearchIndexException
    {
        if (query.getQueryTerm() == null || query.getQueryTerm().isEmpty())
        {
            return null;
        }
        SolrQuery solrQuery = new SolrQuery();
        // Each prepared parameter is set on the Solr query, replacing any earlier value under the
        // same name.
        for (Map.Entry<String, String> param : prepareSuggestQueryParams(query.getQueryTerm()).entrySet())
        {
            solrQuery.set(param.getKey(), param.getValue());
        }
        addQueryConditions(query, solrQuery);
        try
        {
            // The request is sent as POST; provider.get(this) picks the server for this index.
            QueryResponse response = provider.get(this).query(solrQuery, SolrRequest.METHOD.POST);
            return new SolrTermsRequestResult("_suggest", response);
        }
        catch (ServerException e)
        {
            // A server failure is logged and reported as null, the same as a missing term, so
            // callers cannot tell the two apart.
            Logger.error(this, ERROR_MSG_SOLR_SERVER_COMMUNICATION, e);
            return null;
        }
    }
}
