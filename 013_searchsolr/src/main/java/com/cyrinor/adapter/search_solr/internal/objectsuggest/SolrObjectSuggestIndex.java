/*
 * Serves suggest queries against its own Solr index and finds the data index behind a feature.
 * createSolrQuery turns the query term into a grouped Solr query, and query sends it through the
 * server provider and wraps the response in a SolrObjectSuggestIndexResult. getDataIndex looks up
 * the online index for a feature in this index's locale. It searches first in the index's own
 * domain and then in the domain of the site's default application.
 */
package com.cyrinor.adapter.search_solr.internal.objectsuggest;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.cyrinor.adapter.search_solr.internal.SolrIndex;
import com.cyrinor.adapter.search_solr.internal.SolrIndexConfigurationFactory;
import com.cyrinor.adapter.search_solr.internal.SolrUtils;
import com.cyrinor.adapter.search_solr.server.ServerException;
import com.cyrinor.adapter.search_solr.server.SolrServerProvider;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.component.search.capi.SearchIndex;
import com.cyrinor.component.search.capi.SearchIndexException;
import com.cyrinor.component.search.capi.SearchIndexQuery;
import com.cyrinor.component.search.capi.SearchResult;

import java.util.List;

import org.apache.solr.client.solrj.SolrQuery;
import org.apache.solr.client.solrj.SolrRequest;
import org.apache.solr.client.solrj.response.QueryResponse;

public class SolrObjectSuggestIndex extends SolrIndex
{

    /**
     * Used only for the application-domain fallback in getDataIndex.
     */
    @Inject
    DomainMgr domainMgr;
    
    private Domain domain = null;
    private SolrServerProvider provider;
    
    

    /**
     * Domain and index ID come from the assisted factory; the provider and configuration factory
     * are injected.
     */
    @Inject
    public SolrObjectSuggestIndex(@Assisted Domain domain, @Assisted String indexID, SolrServerProvider provider,
                    SolrIndexConfigurationFactory sicFactory)
    {
        super(domain, indexID, provider, sicFactory);
        this.domain = domain;
        this.provider = provider;
    }

    public SolrIndex getDataIndex(String featureID)
    {
        SearchIndex index = getSearchIndexManager().getOnlineSearchIndexForFeature(featureID, getConfiguration().getLocale());
        if(index == null)
        {
            // check in application domain:
            String applicationID = domain.getSite().getDefaultApplication().getId();
            // The application domain is named after this domain and the default application ID, so
            // "shop" and "app" give "shop-app".
            Domain applicationDomain = domainMgr.getDomainByName(domain.getDomainName() + "-" + applicationID);
            index = getSearchIndexManager().getOnlineSearchIndexForFeature(applicationDomain, featureID, getConfiguration().getLocale());
            if(null != index)
            {
                Logger.debug(this, "Succesfully fetched data index for feature {} from application domain {}.", featureID, applicationDomain.getDomainName());
            }
        }

        // instanceof is false for null, so a missing index and a non-Solr index both give null.
        if (index instanceof SolrIndex)
        {
            return (SolrIndex)index;
        }
        else
        {
            return null;
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.cyrinor.component.search.capi.SearchIndex#query(com.cyrinor.component.search.capi.SearchIndexQuery)
     */
    @Override
    public SearchResult query(SearchIndexQuery query) throws SearchIndexException
    {
        SolrQuery solrQuery = createSolrQuery(query);

        // A term that yields no suggest query gives a null result without any server request.
        if (solrQuery != null)
        {
            try
            {
                QueryResponse queryResponse = provider.get(this).query(solrQuery, SolrRequest.METHOD.POST);
                return new SolrObjectSuggestIndexResult(queryResponse);
            }
            catch (ServerException e)
            {
                // Server errors are logged and end in a null result instead of an exception.
                Logger.error(this, "Error during Solr server communication.", e);
            }
        }
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.cyrinor.adapter.search_solr.internal.SolrIndex#createSolrQuery(com.cyrinor.component.search.capi.SearchIndexQuery)
     */
    @Override
    public SolrQuery createSolrQuery(SearchIndexQuery query)
    {
        String suggestQuery = SolrUtils.buildSuggestQuery(query.getQueryTerm());

        if (suggestQuery == null)
        {
            return null;
        }

        SolrQuery solrQuery = new SolrQuery();
        solrQuery.addField("*");
        solrQuery.add("qt", "standard");
        // Results are grouped by the Type field with at most 5 documents per group, so each
        // suggest type is capped separately.
        solrQuery.add("group", "true");
        solrQuery.add("group.field", "Type");
        solrQuery.add("group.limit", "5");
        // All query terms must match.
        solrQuery.add("q.op", "AND");
        solrQuery.setQuery(suggestQuery);

        List<String> attributeNamesList = retrieveAttributeNames();

        // Further conditions from the search query are added for the index's attribute names.
        addQueryConditions(query, solrQuery, attributeNamesList);

        return solrQuery;
    }

}
