/*
 * Rebuilds an object suggest index from the documents of other online Solr indexes. The
 * constructor reads the data provider definitions of the index's search feature and resolves one
 * data index per distinct index type. initialize publishes that map in the handler context, where
 * each provider looks up its data index by type. getObjectsToIndex streams every document of each
 * reachable data index, writeIndexData clears the old suggest data on the first write, and
 * saveIndex sends the documents the suggest collectors built up before the base class save runs.
 */
package com.cyrinor.adapter.search_solr.internal.objectsuggest;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.cyrinor.adapter.search_solr.internal.SolrIndex;
import com.cyrinor.adapter.search_solr.internal.SolrIndexHandler;
import com.cyrinor.adapter.search_solr.server.ServerException;
import com.cyrinor.adapter.search_solr.server.SolrServerProvider;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.paging.PageableIterator;
import com.cyrinor.beehive.core.capi.util.UUIDGenerator;
import com.cyrinor.beehive.foundation.util.Iterators;
import com.cyrinor.beehive.foundation.util.ResettableIterator;
import com.cyrinor.component.search.capi.SearchIndex;
import com.cyrinor.component.search.capi.SearchIndexFeature;
import com.cyrinor.component.search.capi.dataprovider.SearchIndexDataProvider;
import com.cyrinor.component.search.capi.service.SearchIndexServiceMgr;
import com.cyrinor.component.search.internal.SearchIndexFeatureImpl;
import com.cyrinor.component.search.internal.dataprovider.DataProviderDefinition;

import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.solr.client.solrj.SolrQuery;
import org.apache.solr.client.solrj.SolrRequest;
import org.apache.solr.client.solrj.response.QueryResponse;
import org.apache.solr.common.SolrDocument;
import org.apache.solr.common.SolrInputDocument;

/**
 * Object Suggest Handler providing functionality to rebuild a suggest object index.
 */
public class SolrObjectSuggestIndexImportHandler extends SolrIndexHandler
{

    // map holding all indexes containing the data required by data providers
    private Map<String, SolrIndex> indexes;

    /**
     * Field injection runs after the constructor, so uuidGenerator is only usable in later calls such as
     * getObjectsToIndex, not while the constructor builds the index map.
     */
    @Inject
    private UUIDGenerator uuidGenerator;

    /**
     * Kept so getObjectsToIndex can obtain a server client for each data index.
     */
    private SolrServerProvider provider;
    
    /**
     * Creates a new Object Suggest Import Handler.
     * 
     * @param searchIndex the solr index instance.
     */
    @Inject
    public SolrObjectSuggestIndexImportHandler(@Assisted SolrObjectSuggestIndex searchIndex,
                    SolrServerProvider provider,
                    SearchIndexServiceMgr searchIndexServiceMgr)
    {
        super(searchIndex, provider, searchIndexServiceMgr);
        this.provider = provider;
        indexes = new HashMap<>();

        // The feature is found by the feature ID in this index's configuration; its data provider
        // definitions are only reachable through the SearchIndexFeatureImpl class.
        SearchIndexFeature sf = searchIndexServiceMgr.getSearchIndexFeature(getSolrIndex()
                        .getConfiguration()
                        .getFeatureID());

        if (sf instanceof SearchIndexFeatureImpl)
        {
            Collection<DataProviderDefinition> dataProviders = ((SearchIndexFeatureImpl)sf).getDataProviders();

            for (DataProviderDefinition dpd : dataProviders)
            {
                String indexType = dpd.getProperties().getProperty(SuggestCollector.PROPERTY_SUGGEST_INDEX_TYPE);

                // Definitions without an index type are skipped, and containsKey makes the first
                // definition of a type decide. A type whose index is missing is also stored, with
                // a null value, so it is looked up and logged only once.
                if (indexType != null && !indexes.containsKey(indexType))
                {
                    SolrIndex index = ((SolrObjectSuggestIndex)getSolrIndex()).getDataIndex(indexType);

                    if (index == null)
                    {
                        Logger.error(this,
                                        "There is currently no index to build a suggest object index '{}@{}' on top. It requires an online solr index of IndexType='{}' and Locale='{}'.",
                                        getSolrIndex().getIndexID(), getSolrIndex().getDomain().getDomainName(),
                                        indexType, getSolrIndex().getConfiguration().getLocale().getLocaleID());
                    }

                    // A null entry is kept on purpose: getObjectsToIndex skips it and initialize
                    // passes it on, so the provider for that type gets no data index.
                    indexes.put(indexType, index);
                }
            }
        }
        else
        {
            Logger.error(this,
                            "Unable to determine data provider properties from search index feature instance implementation {} ",
                            sf);

        }
    }

    /**
     * Puts the data indexes, keyed by index type, into the given context map before initializing.
     */
    @Override
    public void initialize(Object context)
    {
        // Only a Map context receives the data indexes; with any other context the providers
        // cannot resolve their data index.
        if (context instanceof Map)
        {
            for (Map.Entry<String, SolrIndex> entry : this.indexes.entrySet())
            {
                ((Map)context).put(entry.getKey(), entry.getValue());
            }
        }
        super.initialize(context);
    }

    public PageableIterator<SolrDocument> getObjectsToIndex(Domain currentDomain, SearchIndex searchIndex,
                    Date lastIndexStartTime)
    {
        // Match-all query returning every stored field, paged in batchSize rows from offset 0; the
        // same query is passed to each page iterator.
        final SolrQuery solrQuery = new SolrQuery("*:*");
        solrQuery.setFields("*");
        solrQuery.setRows(this.batchSize);
        solrQuery.setStart(0);

        PageableIterator<SolrDocument> resultPageable = null;

        for (Map.Entry<String, SolrIndex> indexEntry : indexes.entrySet())
        {
            final SolrIndex index = indexEntry.getValue();
            // Skips index types that had no online index when the handler was built.
            if (index == null)
            {
                continue;
            }

            try
            {
                // A ServerException here drops only this data index; the loop goes on with the
                // others.
                final QueryResponse response = provider.get(index).query(solrQuery, SolrRequest.METHOD.POST);
                if (resultPageable == null)
                {
                    resultPageable = new SolrDocumentPageableIterator(response, provider.get(index), solrQuery,
                                    indexEntry.getKey(), this.uuidGenerator);
                }
                else
                {
                    // Iterators are nested as they are added, so three indexes A, B, C give
                    // Concat(Concat(A, B), C). Documents come out in HashMap order of the index
                    // types, which is unspecified.
                    resultPageable = new ConcatPageableIterator<>(resultPageable, new SolrDocumentPageableIterator(
                                    response, provider.get(index), solrQuery, indexEntry.getKey(), this.uuidGenerator));
                }
            }
            catch (ServerException e)
            {
                Logger.error(this, "unable to get suggest data from index '{}' of type '{}' in domain '{}'",
                                index.getIndexID(), indexEntry.getKey(), index.getDomain().getDomainName());
                Logger.error(this, "Error during Solr server communication.", e);
            }
        }

        if (resultPageable == null)
        {
            // Returned when no data index answered, so callers never get null.
            return Iterators.createEmptyPageableIterator();
        }

        return resultPageable;
    }

    public ResettableIterator<?> getObjectsToRemove(Domain currentDomain, SearchIndex searchIndex,
                    Date lastIndexStartTime)
    {
        // Nothing is removed incrementally, because the first write call deletes all existing
        // suggest data anyway.
        return Iterators.createEmptyResettableIterator();
    }

    /**
     * Writes index data into the search server.
     * 
     * @param indexedObject
     * @param indexData
     */
    @Override
    public void writeIndexData(Object indexedObject, Map<String, Object> indexData)
    {
        // The started flag is set before deleting, so the full delete runs once per run, on the
        // first call, even if that call has no data.
        if (!isIndexingStarted())
        {
            this.setIndexingStarted();
            deleteSolrData();
        }
        // Empty data maps are skipped here; the suggest documents are not written per object but
        // in bulk by saveIndex.
        if (!indexData.isEmpty())
        {
            super.writeIndexData(indexedObject, indexData);
        }
    }

    @Override
    public void saveIndex()
    {
        // Each suggest type name is used as a provider key, and only providers that are
        // SuggestCollectors contribute. Each document in their maps holds one query term together
        // with its accumulated hit count.
        for (ObjectSuggestType suggestFieldType : ObjectSuggestType.values())
        {
            final SearchIndexDataProvider dataProvider = getDataProvider(suggestFieldType.getTypeName());

            if (dataProvider instanceof SuggestCollector)
            {
                for (SolrInputDocument inputDoc : ((SuggestCollector)dataProvider).getDocumentsMap().values())
                {
                    sendViaBatch(inputDoc);
                }
            }
        }
        // Runs after all collected documents have been queued through sendViaBatch.
        super.saveIndex();
    }
}
