package com.cyrinor.adapter.search_solr.internal.objectsuggest;

import com.cyrinor.beehive.core.capi.domain.Domain;

/*
 * This Interface is used to create additional instances of Solr Search specific objects. These instances may need
 * more parameters than the ones known by the Framework via Java Injection or Process Context Injection. In particular,
 * these instances need domain or IndexID information to be fully initialized.
 */
public interface SolrObjectSuggestInstanceFactory
{

    /**
     * Creates a SolrObjectIndex instance for a given domain and an IndexID
     *
     * @param domain the Domain class
     * @param indexID the IndexID
     * @return the created SolrObjectindex instance.
     */
    public SolrObjectSuggestIndex createIndexInstance(Domain domain, String indexID);

    /**
     * Creates a SolrObjectIndexHandler for a given SolrObjectIndex
     *
     * @param searchIndex the SolrObjectSuggestIndex
     * @return the created SolrObjectSuggestIndexHandler instance.
     */
    public SolrObjectSuggestIndexImportHandler createIndexHandlerInstance(SolrObjectSuggestIndex searchIndex);
}
