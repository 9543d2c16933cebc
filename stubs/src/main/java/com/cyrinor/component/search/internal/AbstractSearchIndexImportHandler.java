// Stand-in for the host's import handler base: import mode and start time, the feature's data providers, the
// objects an import indexes (products or pagelets of the domain, per the feature) and removes (products removed
// since the last import), and the configuration's last import start, stored on save.
package com.cyrinor.component.search.internal;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.xcs.capi.product.ProductMgr;
import com.cyrinor.component.pmc.capi.pagelet.PageletMgr;
import com.cyrinor.component.search.capi.SearchIndex;
import com.cyrinor.component.search.capi.SearchIndexConfiguration;
import com.cyrinor.component.search.capi.SearchIndexException;
import com.cyrinor.component.search.capi.SearchIndexImportHandler;
import com.cyrinor.component.search.capi.dataprovider.DataProviderContext;
import com.cyrinor.component.search.capi.dataprovider.SearchIndexDataProvider;
import com.cyrinor.component.search.internal.dataprovider.DataProviderDefinition;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class AbstractSearchIndexImportHandler implements SearchIndexImportHandler
{
    private final SearchIndex searchIndex;
    private String importMode = "full";
    private Date importStartTime;
    private final Map<String, SearchIndexDataProvider> dataProviders = new LinkedHashMap<>();

    protected AbstractSearchIndexImportHandler(SearchIndex searchIndex)
    {
        this.searchIndex = searchIndex;
    }

    @Override
    public void setImportMode(String importMode) { this.importMode = importMode; }
    @Override
    public String getImportMode() { return importMode; }

    private SearchIndexFeatureImpl getFeature()
    {
        Object feature = ((SearchIndexBaseImpl)searchIndex).getSearchIndexFeature();
        return feature instanceof SearchIndexFeatureImpl ? (SearchIndexFeatureImpl)feature : null;
    }

    /** Notes the import start and creates the feature's data providers with the given handler context. */
    @Override
    public void initialize(Object context)
    {
        importStartTime = new Date();
        dataProviders.clear();
        if (getFeature() != null)
        {
            for (DataProviderDefinition definition : getFeature().getDataProviders())
            {
                try
                {
                    SearchIndexDataProvider provider = definition.createDataProvider();
                    provider.initialize(new DataProviderContext(definition.getName(), definition.getProperties(), searchIndex, context));
                    dataProviders.put(definition.getName(), provider);
                }
                catch(ReflectiveOperationException e)
                {
                    throw new SearchIndexException(e);
                }
            }
        }
    }

    public SearchIndexDataProvider getDataProvider(String name)
    {
        return dataProviders.get(name);
    }

    @Override
    public Map<String, Object> getIndexData(Object indexedObject)
    {
        Map<String, Object> data = new HashMap<>();
        dataProviders.values().forEach(provider -> provider.getData(indexedObject, data));
        return data;
    }

    @Override
    public Iterator<?> getObjectsToIndex(Domain currentDomain, SearchIndex index, Date lastIndexStartTime)
    {
        String objects = getFeature() == null ? null : getFeature().getObjects();
        if ("product".equals(objects))
        {
            Date changedAfter = "update".equalsIgnoreCase(importMode) ? lastIndexStartTime : null;
            return NamingMgr.getManager(ProductMgr.class).getProducts(currentDomain, changedAfter).iterator();
        }
        if ("pagelet".equals(objects))
        {
            return NamingMgr.getManager(PageletMgr.class).getPagelets(currentDomain).iterator();
        }
        return Collections.emptyIterator();
    }

    @Override
    public Iterator<?> getObjectsToRemove(Domain currentDomain, SearchIndex index, Date lastIndexStartTime)
    {
        if (getFeature() != null && "product".equals(getFeature().getObjects()) && lastIndexStartTime != null)
        {
            return NamingMgr.getManager(ProductMgr.class).getRemovedProductUUIDs(lastIndexStartTime).iterator();
        }
        return Collections.emptyIterator();
    }

    /** Stores the start of this import as the configuration's last import start, and saves the index. */
    @Override
    public void saveIndex()
    {
        SearchIndexConfiguration configuration = searchIndex.getConfiguration();
        configuration.setLastIndexStartTime(importStartTime);
        configuration.save();
        searchIndex.save();
    }

    /** Drops what this import prepared; the base prepares nothing beyond its providers. */
    protected void rollback()
    {
    }
}
