/*
 * Plugs the Solr search services into the search framework during the cartridge lifecycle. Both
 * the ready hook and the database-init hook run the same registration step, and each runs its
 * superclass hook first.
 */
package com.cyrinor.adapter.search_solr;

import com.cyrinor.adapter.search_solr.internal.service.SolrContentSearchService;
import com.cyrinor.adapter.search_solr.internal.service.SolrObjectSuggestSearchService;
import com.cyrinor.adapter.search_solr.internal.service.SolrProductSearchService;
import com.cyrinor.adapter.search_solr.internal.service.SolrSuggestSearchService;
import com.cyrinor.beehive.core.capi.environment.LifecycleListenerException;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.search.capi.service.SearchIndexServiceMgr;

/**
 * Registers the Solr search services with the search index service manager.
 */
public class SolrCartridge extends com.cyrinor.beehive.core.capi.cartridge.Cartridge
{
    @Override
    public void onReadyHook() throws LifecycleListenerException
    {
        super.onReadyHook();

        registerManagedServices();
    }

    @Override
    public void onDBInit() throws LifecycleListenerException
    {
        super.onDBInit();

        registerManagedServices();
    }

    /**
     * Looks up the shared SearchIndexServiceMgr through NamingMgr and registers a new instance of
     * each of the four Solr services (product, content, suggest, object suggest). Each call to
     * this method builds fresh service objects.
     */
    private void registerManagedServices()
    {
        SearchIndexServiceMgr searchIndexServiceMgr = NamingMgr.getManager(SearchIndexServiceMgr.class);
        searchIndexServiceMgr.registerService(new SolrProductSearchService());
        searchIndexServiceMgr.registerService(new SolrContentSearchService());
        searchIndexServiceMgr.registerService(new SolrSuggestSearchService());
        searchIndexServiceMgr.registerService(new SolrObjectSuggestSearchService());
    }
    
}
