package com.cyrinor.adapter.search_solr.server;

import java.util.List;

import org.apache.solr.client.solrj.SolrQuery;
import org.apache.solr.client.solrj.SolrRequest;
import org.apache.solr.client.solrj.SolrResponse;
import org.apache.solr.client.solrj.response.CoreAdminResponse;
import org.apache.solr.client.solrj.response.QueryResponse;
import org.apache.solr.client.solrj.response.UpdateResponse;
import org.apache.solr.common.SolrInputDocument;
import org.apache.solr.common.params.SolrParams;

/**
 * extends solrj solr server by search specific operations used within Cyrinor.
 */
public interface Server
{
    
    /**
     * @see org.apache.solr.client.solrj.SolrServer#query(org.apache.solr.client.solrj.SolrQuery,
     *      org.apache.solr.client.solrj.SolrRequest.METHOD)
     */
    QueryResponse query(SolrQuery query, SolrRequest.METHOD method) throws ServerException;
    
    /**
     * @see org.apache.solr.client.solrj.SolrServer#query(org.apache.solr.common.params.SolrParams)
     */
    QueryResponse query(SolrParams params) throws ServerException;
    
    /**
     * @see org.apache.solr.client.solrj.request.CoreAdminRequest#createCore(java.lang.String, java.lang.String,
     *      org.apache.solr.client.solrj.SolrServer)
     */
    CoreAdminResponse createIndex(String name, String instanceDir) throws ServerException;
    
    /**
     * @see org.apache.solr.client.solrj.request.CoreAdminRequest#getStatus(java.lang.String,
     *      org.apache.solr.client.solrj.SolrServer)
     */
    CoreAdminResponse getIndexStatus(String name) throws ServerException;
    
    /**
     * @see org.apache.solr.client.solrj.request.CoreAdminRequest#reloadCore(java.lang.String,
     *      org.apache.solr.client.solrj.SolrServer)
     */
    CoreAdminResponse reloadIndex(String name) throws ServerException;
    
    /**
     * @see org.apache.solr.client.solrj.request.CoreAdminRequest#unloadCore(java.lang.String,
     *      org.apache.solr.client.solrj.SolrServer)
     */
    CoreAdminResponse unloadIndex(String name) throws ServerException;
    
    /**
     * @see org.apache.solr.client.solrj.SolrRequest#process(org.apache.solr.client.solrj.SolrServer)
     */
    SolrResponse process(SolrRequest request) throws ServerException;
    
    /**
     * tries to connect to solr server instance and queries for availability.
     * 
     * @return true if solr server could be successfully connected, otherwise return false
     */
    boolean isServerAvailable();
    
    /**
     * checks if the solr server is available by sending a request to the solr server ping URL.
     * 
     * @return true if solr server ping status is 'OK', otherwise return false
     */
    boolean ping() throws ServerException;
    
    /**
     * @see org.apache.solr.client.solrj.SolrServer#add(java.util.List)
     */
    UpdateResponse add(List<SolrInputDocument> list);
    
    /**
     * @see org.apache.solr.client.solrj.SolrServer#deleteByQuery(String query)
     */
    UpdateResponse deleteByQuery(String query);
    
    /**
     * @see org.apache.solr.client.solrj.SolrServer#deleteById(java.util.List)
     */
    UpdateResponse deleteById(List<String> ids);
    
    /**
     * @see org.apache.solr.client.solrj.SolrServer#commit(boolean, boolean)
     */
    UpdateResponse commit(boolean waitFlush, boolean waitSearcher);
    
    /**
     * @see org.apache.solr.client.solrj.SolrServer#optimize(boolean, boolean)
     */
    UpdateResponse optimize(boolean waitFlush, boolean waitSearcher);
    
    /**
     * @see org.apache.solr.client.solrj.SolrServer#rollback()
     */
    void rollback();
}
