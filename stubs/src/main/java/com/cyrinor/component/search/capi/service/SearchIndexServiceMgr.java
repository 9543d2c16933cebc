// Stand-in for the host's search index service manager: search services by id, index types per domain,
// features, indexes and their stored configurations (kept in memory), index folders below the server folder.
package com.cyrinor.component.search.capi.service;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.file.FileUtils;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.component.search.capi.SearchIndex;
import com.cyrinor.beehive.core.internal.search.MappingIterator;
import com.cyrinor.component.search.capi.SearchIndexException;
import com.cyrinor.component.search.capi.SearchIndexFeature;
import com.cyrinor.component.search.capi.SearchResult;
import com.cyrinor.component.search.capi.SearchResultMapper;
import com.cyrinor.component.search.internal.SearchIndexBaseImpl;
import com.cyrinor.component.search.internal.SearchIndexFeatureImpl;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.inject.Singleton;

@Singleton
public class SearchIndexServiceMgr
{
    private final Map<String, SearchIndexTypeService> services = new ConcurrentHashMap<>();
    private final Map<String, SearchIndexFeature> features = new ConcurrentHashMap<>();
    private final List<SearchIndex> indexes = new CopyOnWriteArrayList<>();
    private final Map<String, byte[]> storedConfigurations = new ConcurrentHashMap<>();

    /** Registers a service under its id; a repeat replaces the earlier one. */
    public void registerService(SearchIndexTypeService service)
    {
        services.put(service.getServiceID(), service);
    }

    public List<String> getServiceIDs()
    {
        return new ArrayList<>(services.keySet());
    }

    /** The index type a service hands out for a service assignment domain. */
    public SearchIndexType getSearchIndexType(String serviceID, Domain assignmentDomain)
    {
        SearchIndexTypeService service = services.get(serviceID);
        return service == null ? null : service.getImplementation(SearchIndexType.class, assignmentDomain, SearchIndexType.class);
    }

    public File getIndexDirectory(Domain domain, String indexID)
    {
        return new File(FileUtils.getServerDirectory(), "searchindex/" + domain.getDomainName() + "/" + indexID);
    }

    public void registerSearchIndexFeature(SearchIndexFeature feature)
    {
        features.put(feature.getFeatureID(), feature);
    }

    public SearchIndexFeature getSearchIndexFeature(String featureID)
    {
        return features.get(featureID);
    }

    public void registerSearchIndex(SearchIndex index)
    {
        indexes.removeIf(i -> i.getIndexID().equals(index.getIndexID()) && i.getDomain() == index.getDomain());
        indexes.add(index);
    }

    public void unregisterSearchIndex(SearchIndex index)
    {
        indexes.remove(index);
    }

    /** The first index with this id in any domain, or null. */
    public SearchIndex getSearchIndex(String indexID)
    {
        return indexes.stream().filter(i -> i.getIndexID().equals(indexID)).findFirst().orElse(null);
    }

    public SearchIndex getSearchIndex(Domain domain, String indexID)
    {
        return indexes.stream().filter(i -> i.getIndexID().equals(indexID) && i.getDomain() == domain).findFirst().orElse(null);
    }

    /** The first loaded index of the feature and locale in any domain. */
    public SearchIndex getOnlineSearchIndexForFeature(String featureID, LocaleInformation locale)
    {
        return getOnlineSearchIndexForFeature(null, featureID, locale);
    }

    /** The first loaded index of the feature and locale in the domain (any domain for null). */
    public SearchIndex getOnlineSearchIndexForFeature(Domain domain, String featureID, LocaleInformation locale)
    {
        for (SearchIndex index : indexes)
        {
            if ((domain == null || index.getDomain() == domain) && index.isLoaded()
                            && featureID.equals(index.getConfiguration().getFeatureID())
                            && locale.getLocaleID().equals(index.getConfiguration().getLocale().getLocaleID()))
            {
                return index;
            }
        }
        return null;
    }

    /** The stored (serialized) configuration of an index, or null. */
    public byte[] getStoredConfiguration(Domain domain, String indexID)
    {
        return storedConfigurations.get(domain.getDomainName() + "/" + indexID);
    }

    public void storeConfiguration(Domain domain, String indexID, byte[] configuration)
    {
        if (configuration == null)
        {
            storedConfigurations.remove(domain.getDomainName() + "/" + indexID);
        }
        else
        {
            storedConfigurations.put(domain.getDomainName() + "/" + indexID, configuration);
        }
    }

    /** The hits of a result mapped by the result mapper the index's feature names (the plain hits without one). */
    public Iterator<?> getMappedHits(SearchIndex index, SearchResult result)
    {
        SearchIndexFeature feature = ((SearchIndexBaseImpl)index).getSearchIndexFeature();
        String mapperClass = feature instanceof SearchIndexFeatureImpl ? ((SearchIndexFeatureImpl)feature).getResultMapperClassName() : null;
        if (mapperClass == null)
        {
            return result.getHits();
        }
        try
        {
            SearchResultMapper mapper = (SearchResultMapper)Class.forName(mapperClass).getDeclaredConstructor().newInstance();
            mapper.init(index, result);
            return new MappingIterator(result.getHits(), mapper);
        }
        catch(ReflectiveOperationException e)
        {
            throw new SearchIndexException(e);
        }
    }
}
