/*
 * Search service registered as SFObjectSuggestSearch.solr. For each repository domain it builds a
 * SolrObjectSuggestIndexType from SFObjectSuggestSearch.solr.xml under the searchindex resource
 * path, using the base domain mapping.
 */
package com.cyrinor.adapter.search_solr.internal.service;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.component.search.capi.service.SearchIndexType;

public class SolrObjectSuggestSearchService extends SolrBaseSearchService
{

    /**
     * Instance field rather than a literal, and getServiceID returns it, so the same value is also
     * passed to the index type as its feature ID.
     */
    private String serviceID = "SFObjectSuggestSearch.solr";

    private static String pathToConfigPackage = "resources/ac_search_solr/searchindex";

    private static String configFileName = "SFObjectSuggestSearch.solr.xml";

    @Override
    public String getServiceID()
    {
        return serviceID;
    }

    @Override
    public SearchIndexType createSearchIndexTypeInstance(Domain repositoryDomain)
    {
        return new SolrObjectSuggestIndexType(repositoryDomain, getServiceID(), pathToConfigPackage,
                        configFileName);
    }
}
