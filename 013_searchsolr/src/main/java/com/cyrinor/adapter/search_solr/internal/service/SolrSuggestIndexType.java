/*
 * Solr index type for product search suggestions. It inherits feature filtering, the server check
 * and deletion from SolrIndexType, and swaps only index and import-handler creation to the suggest
 * instance factory.
 */
package com.cyrinor.adapter.search_solr.internal.service;

import com.cyrinor.adapter.search_solr.internal.suggest.SolrSuggestIndex;
import com.cyrinor.adapter.search_solr.internal.suggest.SolrSuggestInstanceFactory;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.search.capi.SearchIndex;
import com.cyrinor.component.search.capi.SearchIndexConfiguration;
import com.cyrinor.component.search.capi.SearchIndexImportHandler;

import javax.inject.Inject;

public class SolrSuggestIndexType extends SolrIndexType
{

    @Inject
    SolrSuggestInstanceFactory solrInstanceFactory;


    public SolrSuggestIndexType(Domain domain, String featureID, String pathToConfigFile,
                    String configFileName)
    {
        super(domain, featureID, pathToConfigFile, configFileName);
        NamingMgr.injectMembers(this);
    }

    @Override
    public SearchIndex createSearchIndexInstance(SearchIndexConfiguration sic)
    {
        return solrInstanceFactory.createIndexInstance(domain, sic.getName());
    }

    @Override
    public SearchIndexImportHandler getSearchIndexImportHandler(SearchIndex searchIndex)
    {
        // The cast throws ClassCastException unless the index is a SolrSuggestIndex, as created by
        // createSearchIndexInstance above.
        return solrInstanceFactory.createIndexHandlerInstance((SolrSuggestIndex)searchIndex);
    }

}
