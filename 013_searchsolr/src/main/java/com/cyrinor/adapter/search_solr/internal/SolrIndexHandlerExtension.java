package com.cyrinor.adapter.search_solr.internal;

import com.google.inject.assistedinject.Assisted;
import com.cyrinor.adapter.search_solr.server.SolrServerProvider;
import com.cyrinor.component.search.capi.service.SearchIndexServiceMgr;

import javax.inject.Inject;

/**
 * This class is an extension for the {@link com.cyrinor.adapter.search_solr.internal.SolrIndexHandler}
 */
public class SolrIndexHandlerExtension extends SolrIndexHandler
{

    /**
     * @param searchIndex search index connected to this handler
     * @param provider solr server provider
     * @param searchIndexServiceMgr search index service mgr
     *
     */
    @Inject
    public SolrIndexHandlerExtension(@Assisted SolrIndex searchIndex, SolrServerProvider provider, SearchIndexServiceMgr searchIndexServiceMgr)
    {
        // Adds no behaviour. With assisted injection, searchIndex is supplied by the factory
        // caller, and the other two arguments come from the injector.
        super(searchIndex, provider, searchIndexServiceMgr);
    }
}
