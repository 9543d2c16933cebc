/*
 * Import handler for a suggest index that adds nothing to the Solr index handler. The constructor
 * takes the suggest index as an assisted argument and passes it, the server provider and the
 * search index service manager to the superclass.
 */
package com.cyrinor.adapter.search_solr.internal.suggest;

import com.cyrinor.adapter.search_solr.internal.SolrIndexHandler;
import com.cyrinor.adapter.search_solr.server.SolrServerProvider;
import com.cyrinor.component.search.capi.service.SearchIndexServiceMgr;
import com.google.inject.assistedinject.Assisted;

import javax.inject.Inject;

/**
 * Import handler of a suggest index: imports like the Solr index handler.
 */
public class SolrSuggestIndexImportHandler extends SolrIndexHandler
{
    @Inject
    public SolrSuggestIndexImportHandler(@Assisted SolrSuggestIndex searchIndex, SolrServerProvider provider,
                    SearchIndexServiceMgr searchIndexServiceMgr)
    {
        super(searchIndex, provider, searchIndexServiceMgr);
    }
}
