package com.cyrinor.adapter.search_solr.server;

import com.cyrinor.adapter.search_solr.internal.SolrCoreAdmin;
import com.cyrinor.adapter.search_solr.internal.SolrIndex;
import com.cyrinor.beehive.core.capi.domain.Domain;

import java.util.Collection;

/**
 * SolrServer factory. Provides access to a search server for a given search index and domain.
 * 
 */
public interface SolrServerProvider
{
    
    /**
     * returns a server wrapper
     * 
     * @param index
     * @return a Server which wraps a {@link org.apache.solr.client.solrj.impl.HttpSolrServer} instance.
     */
    default Server get(SolrIndex index)
    {
        // The core name is built from the index's domain name and index ID. The same domain is
        // passed on so the implementation can resolve the server URL for it, and the core is then
        // appended to that URL.
        String indexCore = SolrCoreAdmin.getCoreName(index.getDomain().getDomainName(), index.getIndexID());
        return get(index.getDomain(), indexCore);
    }
    
    /**
     * 
     * @param domain
     * @param indexCore
     * @return
     */
    Server get(Domain domain, String indexCore);
    
    /**
     * Returns a server wrapper. If provides host name for server access.
     * 
     * @param domain
     * @param indexCore
     * @param host
     *            the server for which to create the {@link org.apache.solr.client.solrj.impl.HttpSolrServer} instance, must
     *            include the Solr context, e.g. http://solr01.example:8080/solr
     * @return
     */
    Server get(Domain domain, String indexCore, String host);
    
    /**
     * Returns a server collection wrapper.
     * 
     * @param domain
     * @return
     */
    Collection<String> getClusterNodes(Domain domain);
    
}
