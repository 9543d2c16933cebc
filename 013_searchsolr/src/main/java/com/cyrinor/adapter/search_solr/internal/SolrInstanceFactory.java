package com.cyrinor.adapter.search_solr.internal;

import com.cyrinor.beehive.core.capi.domain.Domain;

/**
 * Factory for solr search index and index handler instances.
 */

public interface SolrInstanceFactory
{
    /**
     * This method creates a new instance of {@link SolrIndexExtension}.
     *
     * @param domain for this search index
     * @param indexID for the new search index
     * @return   a new instance of <code>SolrIndexExtension</code>
     */
    public SolrIndexExtension createIndexInstance(Domain domain, String indexID);

    /**
     * This method creates a new instance of {@link SolrIndexHandlerExtension}.
     *
     * @param searchIndex for the handler
     * @return   a new instance of <code>SolrIndexHandlerExtension</code>
     */
    public SolrIndexHandlerExtension createIndexHandlerInstance(SolrIndex searchIndex);
}
