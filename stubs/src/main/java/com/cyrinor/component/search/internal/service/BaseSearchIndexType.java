// Stand-in for the host's search index type base: reads its feature XML from the class path, creates indexes
// from the feature (stored configuration, index instance, load), runs imports and deletes indexes.
package com.cyrinor.component.search.internal.service;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.localization.LocaleMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.paging.PageableIterator;
import com.cyrinor.component.search.capi.SearchIndex;
import com.cyrinor.component.search.capi.SearchIndexException;
import com.cyrinor.component.search.capi.SearchIndexFeature;
import com.cyrinor.component.search.capi.SearchIndexImportHandler;
import com.cyrinor.component.search.capi.service.SearchIndexServiceMgr;
import com.cyrinor.component.search.capi.service.SearchIndexType;
import com.cyrinor.component.search.internal.SearchIndexBaseImpl;
import com.cyrinor.component.search.internal.SearchIndexConfigurationImpl;
import com.cyrinor.component.search.internal.SearchIndexFeatureImpl;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.stream.Stream;

public abstract class BaseSearchIndexType implements SearchIndexType
{
    protected Domain domain;
    private final String pathToConfigFile;
    private final String configFileName;
    private final String featureID;
    private SearchIndexFeatureImpl feature;

    protected BaseSearchIndexType(String pathToConfigFile, String configFileName, String featureID, Domain domain)
    {
        this.pathToConfigFile = pathToConfigFile;
        this.configFileName = configFileName;
        this.featureID = featureID;
        this.domain = domain;
    }

    private SearchIndexServiceMgr getManager()
    {
        return NamingMgr.getManager(SearchIndexServiceMgr.class);
    }

    /** The feature read once from the class path resource pathToConfigFile/configFileName. */
    @Override
    public synchronized SearchIndexFeature getSearchIndexFeature()
    {
        if (feature == null)
        {
            String resource = pathToConfigFile + "/" + configFileName;
            try (InputStream in = BaseSearchIndexType.class.getClassLoader().getResourceAsStream(resource))
            {
                if (in == null)
                {
                    throw new SearchIndexException("Missing search index feature " + resource);
                }
                feature = SearchIndexFeatureImpl.read(featureID, in);
            }
            catch(SearchIndexException e)
            {
                throw e;
            }
            catch(Exception e)
            {
                throw new SearchIndexException(e);
            }
            getManager().registerSearchIndexFeature(feature);
        }
        return feature;
    }

    @Override
    public SearchIndex createSearchIndex(String indexID, String localeID)
    {
        SearchIndexFeature indexFeature = getSearchIndexFeature();
        SearchIndexConfigurationImpl configuration = new SearchIndexConfigurationImpl(domain, indexID, getManager(),
                        NamingMgr.getManager(LocaleMgr.class));
        configuration.initialize((SearchIndexFeatureImpl)indexFeature, localeID);
        configuration.save();
        SearchIndex index = createSearchIndexInstance(configuration);
        if (index instanceof SearchIndexBaseImpl)
        {
            ((SearchIndexBaseImpl)index).setSearchIndexFeature(indexFeature);
        }
        getManager().registerSearchIndex(index);
        index.load();
        return index;
    }

    @Override
    public SearchIndex getSearchIndex(String indexID)
    {
        return getManager().getSearchIndex(domain, indexID);
    }

    /** Initializes the handler, writes every object's data, removes the objects to remove and saves. */
    @Override
    public void importIndex(SearchIndex index, String importMode)
    {
        SearchIndexImportHandler handler = getSearchIndexImportHandler(index);
        handler.setImportMode(importMode);
        Date lastIndexStartTime = index.getConfiguration().getLastIndexStartTime();
        Map<String, Object> context = new HashMap<>();
        handler.initialize(context);
        Iterator<?> objects = handler.getObjectsToIndex(index.getDomain(), index, lastIndexStartTime);
        if (objects instanceof PageableIterator)
        {
            objects = ((PageableIterator<?>)objects).toSequence();
        }
        while (objects.hasNext())
        {
            Object object = objects.next();
            handler.writeIndexData(object, handler.getIndexData(object));
        }
        handler.removeObjects(handler.getObjectsToRemove(index.getDomain(), index, lastIndexStartTime));
        handler.saveIndex();
    }

    @Override
    public void deleteSearchIndex(String indexID) throws IOException
    {
        SearchIndex index = getSearchIndex(indexID);
        if (index != null)
        {
            index.unload();
            getManager().unregisterSearchIndex(index);
        }
        getManager().storeConfiguration(domain, indexID, null);
        File dir = getManager().getIndexDirectory(domain, indexID);
        if (dir.exists())
        {
            try (Stream<java.nio.file.Path> paths = Files.walk(dir.toPath()))
            {
                for (java.nio.file.Path path : (Iterable<java.nio.file.Path>)paths.sorted(Comparator.reverseOrder())::iterator)
                {
                    Files.delete(path);
                }
            }
        }
    }
}
