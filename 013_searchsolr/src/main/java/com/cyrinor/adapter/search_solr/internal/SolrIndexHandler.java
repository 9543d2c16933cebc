/*
 * Feeds index data into a Solr core. initialize resets the counters, reads the batch sizes, makes
 * sure the core exists and picks the first cluster node that answers a ping. writeIndexData turns
 * each map of field values into a SolrInputDocument and queues it, and saveIndex sends the rest,
 * commits, optimizes and rebuilds the spellcheck index. Queued documents live in batchDocumentList
 * and are reused slot by slot, with currentIdx marking the next slot; a full batch is sent and its
 * slots are then cleared and refilled. removeObjects deletes by id in batches of deleteBatchSize.
 * initialize must run before any write, delete or save, because it creates the document list and
 * selects solrServer.
 */
package com.cyrinor.adapter.search_solr.internal;

import com.cyrinor.adapter.search_solr.server.Server;
import com.cyrinor.adapter.search_solr.server.ServerException;
import com.cyrinor.adapter.search_solr.server.SolrServerProvider;
import com.cyrinor.beehive.configuration.capi.common.Configuration;
import com.cyrinor.beehive.core.capi.configuration.ConfigurationMgr;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.component.search.capi.CustomXmlValuesObject;
import com.cyrinor.component.search.capi.SearchIndexException;
import com.cyrinor.component.search.capi.SearchIndexFeature;
import com.cyrinor.component.search.capi.service.SearchIndexServiceMgr;
import com.cyrinor.component.search.internal.AbstractSearchIndexImportHandler;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.apache.solr.client.solrj.SolrQuery;
import org.apache.solr.client.solrj.SolrServerException;
import org.apache.solr.client.solrj.response.SolrResponseBase;
import org.apache.solr.client.solrj.response.UpdateResponse;
import org.apache.solr.common.SolrException;
import org.apache.solr.common.SolrInputDocument;
import org.apache.solr.common.SolrInputField;

/**
 * The SolrIndexHandler adds index values to the Solr application.
 */
public class SolrIndexHandler extends AbstractSearchIndexImportHandler
{
    /**
     * Set only by initialize, to the first node that answers a ping; every add, delete, commit and
     * rollback goes through it.
     */
    private Server solrServer = null;
    private SolrIndex searchIndex;
    private SolrIndexConfiguration solrIndexConfig;
    /**
     * False until the first writeIndexData call of a run; initialize resets it, so the full-import
     * wipe happens at most once per run.
     */
    private boolean startedIndexing;

    /**
     * Slot in batchDocumentList that the next queued document occupies; it wraps to 0 after each
     * full batch is sent, so it stays within 0..batchSize-1.
     */
    private int currentIdx = 0;
    /**
     * These field initializers are replaced by 500 in initialize, and possibly by the
     * HandlerBatchSize and HandlerDeleteBatchSize feature values.
     */
    protected int batchSize = 100;
    protected int deleteBatchSize = 50;

    /**
     * Per-run counters: saveIndex uses the updated and deleted counts to decide whether to commit,
     * and uses emptyDocuments only for logging.
     */
    private int deletedDocuments = 0;
    private int updatedDocuments = 0;
    private int emptyDocuments = 0;


    /**
     * Pool of at most batchSize documents, created in initialize; entries are cleared and refilled
     * rather than thrown away.
     */
    private List<SolrInputDocument> batchDocumentList;

    private SearchIndexServiceMgr searchIndexServiceMgr;
    private SolrServerProvider provider;

    /**
     * Constructor for the SolrIndexHandler.
     *
     * @param searchIndex {@link SolrIndex} object where data is procesed
     * @param provider factory for create {@link Server} objects
     * @param searchIndexServiceMgr search index service mgr
     */
    protected SolrIndexHandler(SolrIndex searchIndex, SolrServerProvider provider, SearchIndexServiceMgr searchIndexServiceMgr)
    {
        super(searchIndex);
        this.searchIndex = searchIndex;
        this.provider = provider;
        this.searchIndexServiceMgr = searchIndexServiceMgr;
        
        // Stays null when the configuration is of another type; fillDocument then accepts only
        // configured attributes, not dynamic field definitions.
        if (searchIndex.getConfiguration() instanceof SolrIndexConfiguration)
        {
            solrIndexConfig = (SolrIndexConfiguration)searchIndex.getConfiguration();
        }
    }

    protected SolrIndex getSolrIndex()
    {
        return this.searchIndex;
    }

    /**
     * Method tests if the indexing process was started.
     *
     * @return <code>true</code> if the indexing process was started, otherwise <code>false</code>
     */
    protected boolean isIndexingStarted()
    {
        return startedIndexing;
    }

    /**
     * Method sets the indexing process as started.
     */
    protected void setIndexingStarted()
    {
        startedIndexing = true;
    }

    /**
     * Method writes the data of an object into the index.
     * <P>
     * The provided indexData map contains key-value pairs for index fields.
     *
     * @param indexedObject object to be added to the index
     * @param indexData map with all values for the index
     */
    @SuppressWarnings("unchecked")
    public void writeIndexData(Object indexedObject, Map<String, Object> indexData)
    {
        // delete existing index data if indexing was not yet started and the import mode is not update
        if (!this.startedIndexing)
        {
            // set the indexing as started
            setIndexingStarted();

            // Any import mode other than update, compared without regard to case and including a
            // null mode, starts from an empty core: everything is deleted before the first
            // document of the run is queued.
            if (!"update".equalsIgnoreCase(getImportMode()))
            {
                deleteSolrData();
            }
        }
        // This may be the recycled document from slot currentIdx, already cleared of its old
        // fields.
        SolrInputDocument doc = this.createSolrInputDocument();
        fillDocument(doc, indexData);
        // A document with no field left after fillDocument is not queued, so currentIdx does not
        // advance and the same slot is reused for the next object.
        if (!doc.isEmpty())
        {
            sendViaBatch(doc);
        }
        else
        {
            emptyDocuments++;
        }
    }

    @SuppressWarnings("unchecked")
    private void fillDocument(SolrInputDocument doc, Map<String, Object> indexData)
    {
        // Null values are dropped. CategoryUUIDLevelMulti is split on '|', FilterAttributes is
        // expanded into prefixed dynamic fields, and any other key is written only if the
        // configuration knows it as an attribute or a dynamic field; unknown keys are dropped
        // without notice.
        for (Map.Entry<String, Object> entry : indexData.entrySet())
        {
            if (entry.getValue() != null)
            {
                String fieldName = SolrIndexConfiguration.getSolrFieldName(entry.getKey());
                if ("CategoryUUIDLevelMulti".equals(fieldName))
                {
                // Example: 'a|b||c' gives the three values a, b and c for the same field; the
                // empty piece between the two bars is skipped.
                String[] values = entry.getValue().toString().split("\\|");
                    for (String value : values)
                    {
                        if ((value != null) && (value.length() > 0))
                        {
                            setFieldValue(doc, fieldName, value);
                        }
                    }
                }
                else if ("FilterAttributes".equals(fieldName))
                {
                    if (entry.getValue() instanceof String)
                    {
                        // String form: 'color=red|size=L' yields the fields named from
                        // '_fa_s_color' and '_fa_s_size' (mapped by getSolrFieldName after
                        // prefixing) with the values red and L. Pieces without '=' or starting
                        // with '=' are skipped, and only the first '=' splits, so 'a=b=c' gives
                        // the value b=c.
                        String values[] = entry.getValue().toString().split("\\|");
                        for (String value : values)
                        {
                            if ((value != null) && (value.length() > 0))
                            {
                                int idx = value.indexOf('=');
                                if (idx > 0)
                                {
                                    String faName = "_fa_s_" + value.substring(0, idx);
                                    faName = SolrIndexConfiguration.getSolrFieldName(faName);
                                    String faValue = value.substring(idx + 1, value.length());
                                    setFieldValue(doc, faName, faValue);
                                }
                            }
                        }
                    }
                    else if (entry.getValue() instanceof Map)
                    {
                        // Map form: the key is mapped by getSolrFieldName before the prefix is
                        // added, and the prefix follows the value type: Integer gets _fa_i_,
                        // Double gets _fa_d_, Date gets _fa_dt_, Iterator gets _fa_ms_ with one
                        // value per element, and anything else gets _fa_s_.
                        Map<String, Object> filterAttributesMap = (Map<String, Object>)entry.getValue();

                        for (Map.Entry<String, Object> faEntry : filterAttributesMap.entrySet())
                        {
                            String faName = faEntry.getKey();
                            faName = SolrIndexConfiguration.getSolrFieldName(faName);
                            Object faValue = faEntry.getValue();

                            if (faValue instanceof Integer)
                            {
                                faName = "_fa_i_" + faName;
                            }
                            else if (faValue instanceof Double)
                            {
                                faName = "_fa_d_" + faName;
                            }
                            else if (faValue instanceof Date)
                            {
                                faName = "_fa_dt_" + faName;
                            }
                            else if (faValue instanceof Iterator)
                            {
                                faName = "_fa_ms_" + faName;
                                Iterator<?> it = (Iterator<?>)faValue;
                                while (it.hasNext())
                                {
                                    Object o = it.next();
                                    setFieldValue(doc, faName, o);
                                }
                                // The iterator's elements are already written; skipping the shared
                                // setFieldValue below keeps the Iterator object itself out of the
                                // document.
                                continue;
                            }
                            else
                            {
                                faName = "_fa_s_" + faName;
                            }

                            setFieldValue(doc, faName, faValue);
                        }
                    }
                    continue;
                }
                else if (searchIndex.getConfiguration().getAttributeByName(fieldName) != null || (solrIndexConfig != null && solrIndexConfig.existsDynamicFieldDefinition(fieldName)))
                {
                    // Iterators and collections become multi-valued fields, and BigDecimal,
                    // Quantity and Money are stored as double (a Money of 19.99 becomes 19.99d).
                    // Empty strings are not written, so they never make a document non-empty.
                    if (entry.getValue() instanceof Iterator)
                    {
                        Iterator<?> it = (Iterator<?>)entry.getValue();
                        while (it.hasNext())
                        {
                            Object o = it.next();
                            setFieldValue(doc, fieldName, o);
                        }
                    }
                    else if (entry.getValue() instanceof Collection)
                    {
                        Collection<?> c = (Collection<?>)entry.getValue();
                        for (Object o : c)
                        {
                            setFieldValue(doc, fieldName, o);
                        }
                    }
                    else if (entry.getValue() instanceof BigDecimal)
                    {
                        setFieldValue(doc, fieldName, ((BigDecimal)entry.getValue()).doubleValue());
                    }
                    else if (entry.getValue() instanceof Quantity)
                    {
                        setFieldValue(doc, fieldName, ((Quantity)entry.getValue()).getValue().doubleValue());
                    }
                    else if (entry.getValue() instanceof Money)
                    {
                        setFieldValue(doc, fieldName, ((Money)entry.getValue()).getValue().doubleValue());
                    }
                    else if (entry.getValue() instanceof String)
                    {
                        if (!((String)entry.getValue()).equals(""))
                        {
                            setFieldValue(doc, fieldName, entry.getValue());
                        }
                    }
                    else
                    {
                        setFieldValue(doc, fieldName, entry.getValue());
                    }
                }
            }
        }
    }

    /**
     * Reuses the document already held in slot currentIdx instead of allocating one. All fields
     * are removed, so no field of the previous entry remains. A new document is created only past
     * the end of the list.
     */
    private SolrInputDocument createSolrInputDocument()
    {
        SolrInputDocument doc = null;
        if (currentIdx < batchDocumentList.size())
        {
            doc = batchDocumentList.get(currentIdx);
            // remove old values
            doc.clear();
        }
        else
        {
            // A new document is not yet in the list; sendViaBatch appends it.
            doc = new SolrInputDocument();
        }

        return doc;
    }

    private void setFieldValue(SolrInputDocument doc, String fieldName, Object value)
    {
        // Adding to an existing field makes it multi-valued, so repeated names from a split, an
        // iterator or a FilterAttributes pair accumulate instead of overwriting; 1.0f is the
        // neutral boost.
        SolrInputField field = doc.getField(fieldName);
        if (field != null)
        {
            field.addValue(value, 1.0f);
        }
        else
        {
            doc.addField(fieldName, value);
        }
    }

    /**
     * Places doc in slot currentIdx and sends the whole list once the last slot is filled. Example
     * with batchSize 3: the first three documents are appended at slots 0, 1 and 2, and the third
     * triggers a send and resets currentIdx to 0. The fourth document is then the cleared slot-0
     * document, which is already in place.
     */
    protected void sendViaBatch(SolrInputDocument doc)
    {
        if (batchDocumentList.size() < batchSize)
        {
            batchDocumentList.add(doc);
        }
        else if (!doc.equals(batchDocumentList.get(currentIdx)))
        {
            // Reached only when the list is full and doc is not the document already held in this
            // slot, that is, not the recycled one.
            batchDocumentList.set(currentIdx, doc);
        }

        if (currentIdx < batchSize - 1)
        {
            currentIdx++;
        }
        else
        {
            // send a batch of documents into index
            sendDocumentBatch(batchDocumentList);
            // sendDocumentBatch waits for Solr's answer or throws, so later calls clear these
            // documents only after they were transmitted.
            currentIdx = 0;
        }
    }

    // send the batchDocumentList into index
    private void sendDocumentBatch(List<SolrInputDocument> documentList)
    {
        // The add runs on its own single-thread executor so that the wait can be bounded; a fresh
        // executor is made for each batch and shut down on both the success and the failure path.
        Callable<UpdateResponse> addDocumentTask = new AddDocumentsTask(this.solrServer, documentList);
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Configuration configuration = ConfigurationMgr.getInstance().getConfiguration(getSolrIndex().getDomain().getSite());
        // The timeout is the sum of the site's connection and socket timeouts in milliseconds;
        // with the defaults of 15 and 120 seconds it is 135000 ms.
        int executionTimeout = configuration.getInteger("solr.ConnectionTimeout", 15).intValue() * 1000 +
                               configuration.getInteger("solr.SocketTimeout", 120).intValue() * 1000;

        try
        {
            // get blocks the caller, so batches are sent one after another and never in parallel.
            UpdateResponse response = executor.submit(addDocumentTask)
                                              .get(executionTimeout, TimeUnit.MILLISECONDS);
            executor.shutdown();
            Logger.info(this, "added " + documentList.size() + " documents to index, status:" + response.getStatus() + " in " + response.getElapsedTime() + " ms ");
            this.updatedDocuments = this.updatedDocuments + documentList.size();
        }
        catch (InterruptedException | ExecutionException | TimeoutException e)
        {
            // shutdownNow interrupts an add that is still running after a timeout; the changes are
            // then rolled back and the import ends with SearchIndexException.
            executor.shutdownNow();
            Logger.error(this, "Error during Solr server communication.", e);
            rollback();
            throw new SearchIndexException(e);
        }
    }

    // asynchron add document task used by ExecutorService
    private static class AddDocumentsTask implements Callable<UpdateResponse>
    {
        /**
         * Holds the list as passed, which is the handler's pool or a subList view of it and not a
         * copy.
         */
        Server solrServer;
        List<SolrInputDocument> documentList;

        public AddDocumentsTask(Server solrServer, List<SolrInputDocument> documentList)
        {
            this.solrServer = solrServer;
            this.documentList = documentList;
        }

        @Override
        public UpdateResponse call() throws SolrServerException, IOException
        {
            return solrServer.add(documentList);
        }
    }

    /**
     * Remove all data from the index.
     *
     * @throws SearchIndexException if an error occurs
     */
    protected void deleteSolrData()
    {
        try
        {
            // '*:*' matches every document, so the whole core is emptied; no commit is issued
            // here.
            solrServer.deleteByQuery("*:*");
        }
        catch (SolrException e)
        {
            Logger.error(this, "Error during Solr server communication.", e);
            rollback();
            throw new SearchIndexException(e);
        }
        catch (Exception e)
        {
            Logger.error(this, "Error during Solr server communication.", e);
            rollback();
            throw new SearchIndexException(e);
        }
    }

    /**
     * Remove objects from the index.
     *
     * @param objects Objects to remove from the index.
     */
    public void removeObjects(Iterator objects)
    {
        // Only String elements are taken as ids; all others are ignored. Ids are sent every
        // deleteBatchSize entries, so 1200 ids with a size of 500 go out as 500, 500 and 200.
        List<String> batchDeleteIds = new ArrayList<>();
        while (objects.hasNext())
        {
            Object o = objects.next();
            if (o instanceof String)
            {
                batchDeleteIds.add((String)o);
                if (batchDeleteIds.size() >= deleteBatchSize)
                {
                    this.deleteSolrIds(batchDeleteIds);
                    batchDeleteIds.clear();
                }
            }
        }
        if (batchDeleteIds.size() > 0)
        {
            this.deleteSolrIds(batchDeleteIds);
        }
    }

    private void deleteSolrIds(List<String> deleteIds)
    {
        try
        {
            UpdateResponse response = solrServer.deleteById(deleteIds);
            // A null response or a non-zero status is only logged: the ids are not counted as
            // deleted and the run continues. An exception instead rolls back and aborts.
            if (response == null || response.getStatus() != 0)
            {
                Logger.error(SolrIndexHandler.class, "Failed to delete {} docs from index: {} ", deleteIds.size(), searchIndex.getIndexID());
            }
            else
            {
                this.deletedDocuments = this.deletedDocuments + deleteIds.size();
            }
        }
        catch (SolrException e)
        {
            Logger.error(SolrIndexHandler.class, "Error during removing data from index: " + searchIndex.getIndexID(), e);
            rollback();
            throw new SearchIndexException(e);
        }
        catch (Exception e)
        {
            Logger.error(SolrIndexHandler.class, "Error during removing data from index: " + searchIndex.getIndexID(), e);
            rollback();
            throw new SearchIndexException(e);
        }
    }

    /**
     * Method saves the index. This method extends the the existing {@link AbstractSearchIndexImportHandler#saveIndex} method.
     */
    @Override
    public void saveIndex()
    {

        // send last batch to the index if the last batch did not have exactly batchSize documents
        if (this.currentIdx > 0)
        {
            // In update mode the filled slots are checked for a non-null document before sending;
            // in any other mode the rest of the batch is sent directly.
            boolean updateYes = true;
            if ("update".equalsIgnoreCase(getImportMode()))
            {
                updateYes = false;
                for (int idx = 0; idx < currentIdx; idx++)
                {
                    SolrInputDocument doc = batchDocumentList.get(idx);
                    if (doc != null)
                    {
                        updateYes = true;
                        break;
                    }
                }
            }
            if (updateYes)
            {
                // subList limits the send to the slots filled in this round; slots from currentIdx
                // on still hold documents that went out in an earlier batch.
                sendDocumentBatch(batchDocumentList.subList(0, currentIdx));
            }
            else
            {
                Logger.info(this, "there are no more documents to update.");
            }
        }
        // clear obsolete index content if a full import wrote nothing
        if (!"update".equalsIgnoreCase(getImportMode()))
        {
            // A full import that wrote and deleted nothing still clears what the core holds and
            // uses the status size as the deleted count. For example, 300 stale documents set
            // deletedDocuments to 300, which triggers the commit below.
            if (this.updatedDocuments == 0 && this.deletedDocuments == 0)
            {
                long documentsInIndex = getSolrIndex().getStatus().getSize();
                if (documentsInIndex > 0)
                {
                    deleteSolrData();
                    this.deletedDocuments = (int)documentsInIndex;
                }
            }
        }
        try
        {
            // Commit, optimize and the spellcheck rebuild run only when this run changed
            // something.
            if (this.updatedDocuments > 0 || this.deletedDocuments > 0)
            {
                UpdateResponse response = solrServer.commit(true, true);
                Logger.info(this, "commit {} deletes , {} updates to the index , status: {} in {} ms",this.deletedDocuments,this.updatedDocuments,response.getStatus(),response.getElapsedTime());

                response = solrServer.optimize(true, true);

                // Failures of the spellcheck rebuild are logged inside that method and do not stop
                // the save.
                buildSpellcheckIndex(solrServer);
            }
            if (this.emptyDocuments > 0)
            {
                Logger.info(this, "index handler skipped adding {} empty documents. ", this.emptyDocuments);
            }
        }
        catch (SolrException e)
        {
            Logger.error(SolrIndexHandler.class, "Error during saving index: " + searchIndex.getIndexID(), e);
            rollback();
            throw new SearchIndexException(e);
        }
        catch (Exception e)
        {
            Logger.error(SolrIndexHandler.class, "Error during saving index: " + searchIndex.getIndexID(), e);
            rollback();
            throw new SearchIndexException(e);
        }

        // The base-class save runs only after Solr has committed; any failure above throws before
        // this point.
        super.saveIndex();
    }

    /**
     * Method rollback the index. This method extends the the existing {@link AbstractSearchIndexImportHandler#rollback()} method.
     */
    @Override
    protected void rollback()
    {
        // The base rollback runs first. If the server rollback then fails, its
        // SearchIndexException propagates from here, so the caller's own throw after rollback() is
        // not reached.
        super.rollback();

        try
        {
            solrServer.rollback();
        }
        catch (SolrException e)
        {
            Logger.error(SolrIndexHandler.class, "Error rolling back index changes in: " + searchIndex.getIndexID(), e);
            throw new SearchIndexException(e);
        }
        catch (Exception e)
        {
            Logger.error(SolrIndexHandler.class, "Error rolling back index changes in: " + searchIndex.getIndexID(), e);
            throw new SearchIndexException(e);
        }
    }

    private void buildSpellcheckIndex(Server server)
    {
        SolrQuery solrQuery = new SolrQuery();
        // A zero-row query whose spellcheck.build parameter asks Solr to rebuild the spellcheck
        // dictionary; only the status and the elapsed time of the response are used.
        solrQuery.add("qt", new String[]{ "dismax" });
        solrQuery.add("qf", new String[]{ "UUID" });
        solrQuery.add("spellcheck.build", new String[]{ "true" });
        solrQuery.add("spellcheck", new String[]{ "true" });
        solrQuery.add("rows", new String[]{ "0" });

        try
        {
            SolrResponseBase response = server.query(solrQuery);
            Logger.info(this, "rebuild spell check index , status: {} in {} ms",response.getStatus(),response.getElapsedTime());
        }
        catch (SolrException e)
        {
            // Errors are logged and never rethrown, so the committed index stays in place even
            // when the rebuild fails.
            Logger.error(SolrIndexHandler.class, "Error during rebuild of spellcheck index for index: " + searchIndex.getIndexID(), e);
        }
        catch (ServerException e)
        {
            Logger.error(SolrIndexHandler.class, "Error during rebuild of spellcheck index for index: " + searchIndex.getIndexID(), e);
        }
    }

    /**
     * Initialize the solr handler. Resets the handler state, reads the batch sizes, ensures a valid solr core
     * and selects a responding solr server.
     *
     * @param context A context object giving additional information for the initialization.
     */
    @Override
    public void initialize(Object context)
    {
        try
        {
            super.initialize(context);

            // set default for handler
            this.startedIndexing = false;
            this.currentIdx = 0;

            // These replace the field initializers 100 and 50 on every initialize and may then be
            // overridden by the feature values.
            this.batchSize = 500;
            this.deleteBatchSize = 500;

            this.deletedDocuments = 0;
            this.updatedDocuments = 0;
            this.emptyDocuments = 0;

            // check if there is any individualized configuration for the handler and override the defaults
            SearchIndexFeature sif = searchIndex.getSearchIndexFeature();
            if (sif instanceof CustomXmlValuesObject)
            {
                Object o = ((CustomXmlValuesObject)sif).get("HandlerBatchSize");
                // HandlerBatchSize sets both sizes, and HandlerDeleteBatchSize, read after it,
                // overrides only the delete size. Values that are not Integers or are below 1 are
                // ignored, so 200 and 0 give a batchSize of 200 and a deleteBatchSize of 200.
                if ((o instanceof Integer) && ((Integer)o).intValue() >= 1)
                {
                    this.batchSize = (Integer)o;
                    this.deleteBatchSize = (Integer)o;
                }
                o = ((CustomXmlValuesObject)sif).get("HandlerDeleteBatchSize");
                if ((o instanceof Integer) && ((Integer)o).intValue() >= 1)
                {
                    this.deleteBatchSize = (Integer)o;
                }
            }
            // A new list on each initialize discards documents pooled in an earlier run.
            this.batchDocumentList = new ArrayList<SolrInputDocument>(batchSize);


            // check the index configuration and create the core if the core does not exist yet or reload the core
            // to apply a new solr index configuration to the existing core.
            SolrCoreAdmin sca = new SolrCoreAdmin(searchIndex.getDomain(), this.searchIndexServiceMgr, provider);
            // A missing core is created; an existing core is reloaded only when the index reports
            // it is not consistent.
            if (!sca.existsCore(searchIndex.getDomain(), searchIndex.getIndexID()))
            {
                sca.createCore(searchIndex.getDomain(), searchIndex.getIndexID());
            }
            else if (!searchIndex.isConsistent())
            {
                sca.reloadCore(searchIndex.getDomain(), searchIndex.getIndexID());
            }

        }
        catch (Exception e)
        {
            // Any failure during setup, including core creation, ends initialize before a server
            // is chosen.
            Logger.error(this, "error ensuring valid solr core for index '" + searchIndex.getIndexID() + "'", e);
            throw new SearchIndexException(e);
        }

        Iterator<String> clusterNodes = provider.getClusterNodes(searchIndex.getDomain()).iterator();
        String coreName = SolrCoreAdmin.getCoreName(searchIndex.getDomain().getDomainName(), searchIndex.getIndexID());
        boolean foundSolrServer = false;

        // Nodes are tried in the provider's order, and the first whose ping returns true becomes
        // solrServer. A ServerException on one node is logged and the next node is tried. If there
        // are no nodes, or none responds, initialize throws.
        if (clusterNodes.hasNext())
        {
            while (clusterNodes.hasNext() && !foundSolrServer)
            {
                String nodeURL = clusterNodes.next();
                try
                {
                    Server server = provider.get(searchIndex.getDomain(), coreName, nodeURL);
                    if (server.ping())
                    {
                        foundSolrServer = true;
                        solrServer = server;
                        break;
                    }
                }
                catch (ServerException e)
                {
                    Logger.error(this, "error pinging solr server at '{}' ", nodeURL + "/" + coreName, e);
                }
            }
            if (!foundSolrServer)
            {
                throw new SearchIndexException("no responding solr server found to send index updates for " + coreName);
            }
        }
        else
        {
            throw new SearchIndexException("no solr server nodes configuration available to send index updates for " + coreName);
        }

    }
}
