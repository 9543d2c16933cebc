/*
 * Suggest search service that builds a SolrSuggestIndexType for each repository domain from
 * SFProductSearchSuggest.solr.xml.
 */
package com.cyrinor.adapter.search_solr.internal.service;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.component.search.capi.service.SearchIndexType;

public class SolrSuggestSearchService extends SolrBaseSearchService
{

    @Override
    public String getServiceID()
    {
        // This ID also becomes the index type's feature ID.
        return "SFProductSearchSuggest.solr";
    }

    @Override
    public SearchIndexType createSearchIndexTypeInstance(Domain repositoryDomain)
    {
        return new SolrSuggestIndexType(repositoryDomain, getServiceID(),
                        "resources/ac_search_solr/searchindex", "SFProductSearchSuggest.solr.xml");
    }

}
