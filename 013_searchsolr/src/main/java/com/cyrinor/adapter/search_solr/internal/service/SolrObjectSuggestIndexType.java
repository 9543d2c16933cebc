/*
 * Solr index type for object suggestions. It keeps the version-based feature filtering, server
 * check and index deletion of SolrIndexType, but creates indexes and import handlers through the
 * object-suggest instance factory instead of the general one.
 */
package com.cyrinor.adapter.search_solr.internal.service;

import com.cyrinor.adapter.search_solr.internal.objectsuggest.SolrObjectSuggestIndex;
import com.cyrinor.adapter.search_solr.internal.objectsuggest.SolrObjectSuggestIndexImportHandler;
import com.cyrinor.adapter.search_solr.internal.objectsuggest.SolrObjectSuggestInstanceFactory;
import com.cyrinor.adapter.search_solr.server.SolrServerProvider;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.search.capi.SearchIndex;
import com.cyrinor.component.search.capi.SearchIndexConfiguration;
import com.cyrinor.component.search.capi.SearchIndexImportHandler;
import com.cyrinor.component.search.capi.service.SearchIndexServiceMgr;

import javax.inject.Inject;

public class SolrObjectSuggestIndexType extends SolrIndexType
{

    /**
     * Private fields here shadow the same-named private fields of SolrIndexType. The overrides
     * below use this factory, while the inherited isServerAvailable and deleteSearchIndex keep
     * using the parent's own provider and service manager.
     */
    @Inject
    private SolrObjectSuggestInstanceFactory solrInstanceFactory;

    @Inject
    private SolrServerProvider provider;

    @Inject
    private SearchIndexServiceMgr searchIndexServiceMgr;

    public SolrObjectSuggestIndexType(Domain domain, String featureID, String pathToConfigFile,
                    String configFileName)
    {
        super(domain, featureID, pathToConfigFile, configFileName);
        // The overrides below need solrInstanceFactory to be injected before they run, and the
        // constructor is where this happens.
        NamingMgr.injectMembers(this);
    }


    @Override
    public SearchIndex createSearchIndexInstance(SearchIndexConfiguration sic)
    {
        // domain is the inherited field set by the super constructor, that is, the repository
        // domain the owning service passed in.
        return solrInstanceFactory.createIndexInstance(domain, sic.getName());
    }

    @Override
    public SearchIndexImportHandler getSearchIndexImportHandler(SearchIndex searchIndex)
    {
        // Built by the object-suggest factory, which also injects the handler's members. The cast
        // needs an index created by this type.
        return solrInstanceFactory.createIndexHandlerInstance((SolrObjectSuggestIndex)searchIndex);
    }

}
