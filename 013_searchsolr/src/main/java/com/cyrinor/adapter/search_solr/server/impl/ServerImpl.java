/*
 * Implements Server by sending each operation to the SolrServer returned by the abstract
 * getSolrServer, which it calls once per operation and does not keep. The checked
 * SolrServerException and IOException from SolrJ are rethrown as unchecked ServerException with
 * the original exception as its cause. isServerAvailable stays abstract, so a subclass must supply
 * both it and the target server.
 */
package com.cyrinor.adapter.search_solr.server.impl;

import com.cyrinor.adapter.search_solr.server.Server;
import com.cyrinor.adapter.search_solr.server.ServerException;

import java.io.IOException;
import java.util.List;

import org.apache.solr.client.solrj.SolrQuery;
import org.apache.solr.client.solrj.SolrRequest;
import org.apache.solr.client.solrj.SolrResponse;
import org.apache.solr.client.solrj.SolrServer;
import org.apache.solr.client.solrj.SolrServerException;
import org.apache.solr.client.solrj.request.CoreAdminRequest;
import org.apache.solr.client.solrj.response.CoreAdminResponse;
import org.apache.solr.client.solrj.response.QueryResponse;
import org.apache.solr.client.solrj.response.SolrPingResponse;
import org.apache.solr.client.solrj.response.UpdateResponse;
import org.apache.solr.common.SolrInputDocument;
import org.apache.solr.common.params.SolrParams;

public abstract class ServerImpl implements Server
{

    /**
     * Only SolrServerException is caught here because this SolrJ query method declares no
     * IOException. Unchecked exceptions from SolrJ, such as SolrException for an error response,
     * pass through without wrapping, as they do in every method here.
     */
    @Override
    public QueryResponse query(SolrQuery query, SolrRequest.METHOD method) throws ServerException
    {
        try
        {
            return getSolrServer().query(query, method);
        }
        catch (SolrServerException e)
        {
            throw new ServerException(e);
        }
    }

    @Override
    public QueryResponse query(SolrParams params) throws ServerException
    {
        try
        {
            return getSolrServer().query(params);
        }
        catch (SolrServerException e)
        {
            throw new ServerException(e);
        }
    }

    /**
     * Core admin requests go to whatever URL getSolrServer targets; for them to reach the admin
     * handler, that must be the base Solr URL rather than a core URL.
     */
    @Override
    public CoreAdminResponse createIndex(String name, String instanceDir)
    {
        try
        {
            return CoreAdminRequest.createCore(name, instanceDir, getSolrServer());
        }
        catch (SolrServerException | IOException e)
        {
            throw new ServerException(e);
        }
    }

    @Override
    public CoreAdminResponse getIndexStatus(String name)
    {
        try
        {
            return CoreAdminRequest.getStatus(name, getSolrServer());
        }
        catch (SolrServerException | IOException e)
        {
            throw new ServerException(e);
        }
    }

    @Override
    public CoreAdminResponse reloadIndex(String name)
    {
        try
        {
            return CoreAdminRequest.reloadCore(name, getSolrServer());
        }
        catch (SolrServerException | IOException e)
        {
            throw new ServerException(e);
        }
    }

    @Override
    public CoreAdminResponse unloadIndex(String name)
    {
        try
        {
            return CoreAdminRequest.unloadCore(name, getSolrServer());
        }
        catch (SolrServerException | IOException e)
        {
            throw new ServerException(e);
        }
    }

    @Override
    public SolrResponse process(SolrRequest request)
    {
        try
        {
            return request.process(getSolrServer());
        }
        catch (SolrServerException | IOException e)
        {
            throw new ServerException(e);
        }
    }

    /**
     * A status of 0 in the ping response gives true and any other status gives false. A transport
     * failure throws ServerException rather than returning false, unlike isServerAvailable.
     */
    @Override
    public boolean ping()
    {
        try
        {
            SolrPingResponse pingResponse = getSolrServer().ping();
            return pingResponse.getStatus() == 0;
        }
        catch (SolrServerException | IOException e)
        {
            throw new ServerException(e);
        }
    }

    /**
     * Documents added here, and deletions made by deleteByQuery or deleteById, become searchable
     * only after commit unless the Solr server commits them on its own; rollback discards them
     * before that.
     */
    @Override
    public UpdateResponse add(List<SolrInputDocument> list)
    {
        try
        {
            return getSolrServer().add(list);
        }
        catch (SolrServerException | IOException e)
        {
            throw new ServerException(e);
        }
    }

    @Override
    public UpdateResponse deleteByQuery(String query)
    {
        try
        {
            return getSolrServer().deleteByQuery(query);
        }
        catch (SolrServerException | IOException e)
        {
            throw new ServerException(e);
        }
    }

    @Override
    public UpdateResponse deleteById(List<String> ids)
    {
        try
        {
            return getSolrServer().deleteById(ids);
        }
        catch (SolrServerException | IOException e)
        {
            throw new ServerException(e);
        }
    }

    @Override
    public UpdateResponse commit(boolean waitFlush, boolean waitSearcher)
    {
        try
        {
            return getSolrServer().commit(waitFlush, waitSearcher);
        }
        catch (SolrServerException | IOException e)
        {
            throw new ServerException(e);
        }
    }

    @Override
    public UpdateResponse optimize(boolean waitFlush, boolean waitSearcher)
    {
        try
        {
            return getSolrServer().optimize(waitFlush, waitSearcher);
        }
        catch (SolrServerException | IOException e)
        {
            throw new ServerException(e);
        }
    }

    @Override
    public void rollback()
    {
        try
        {
            getSolrServer().rollback();
        }
        catch (SolrServerException | IOException e)
        {
            throw new ServerException(e);
        }
    }

    /**
     * A subclass supplies the target server. Because every operation calls this method afresh, it
     * may return a new instance each time, as long as it targets the same URL.
     */
    protected abstract SolrServer getSolrServer();

}
