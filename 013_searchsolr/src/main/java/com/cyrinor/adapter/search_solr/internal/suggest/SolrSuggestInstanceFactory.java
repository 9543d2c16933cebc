package com.cyrinor.adapter.search_solr.internal.suggest;

import com.cyrinor.beehive.core.capi.domain.Domain;

/**
 * Factory for Solr suggest index and import handler instances (assisted injection).
 */
public interface SolrSuggestInstanceFactory
{
    /**
     * Creates a suggest index for a domain and an index ID.
     */
    public SolrSuggestIndex createIndexInstance(Domain domain, String indexID);

    /**
     * Creates the import handler of a suggest index.
     */
    public SolrSuggestIndexImportHandler createIndexHandlerInstance(SolrSuggestIndex searchIndex);
}
