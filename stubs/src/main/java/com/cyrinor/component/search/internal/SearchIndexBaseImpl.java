// Stand-in for the host's search index base: domain, id, feature, loaded state and configuration.
package com.cyrinor.component.search.internal;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.search.capi.SearchIndex;
import com.cyrinor.component.search.capi.SearchIndexConfiguration;
import com.cyrinor.component.search.capi.SearchIndexFeature;
import com.cyrinor.component.search.capi.service.SearchIndexServiceMgr;

public abstract class SearchIndexBaseImpl implements SearchIndex
{
    private final Domain domain;
    private final String indexID;
    private SearchIndexFeature searchIndexFeature;
    private SearchIndexConfiguration configuration;
    private boolean loaded;

    protected SearchIndexBaseImpl(Domain domain, String indexID)
    {
        this.domain = domain;
        this.indexID = indexID;
    }

    @Override
    public Domain getDomain()
    {
        return domain;
    }

    @Override
    public String getIndexID()
    {
        return indexID;
    }

    public SearchIndexServiceMgr getSearchIndexManager()
    {
        return NamingMgr.getManager(SearchIndexServiceMgr.class);
    }

    public SearchIndexFeature getSearchIndexFeature()
    {
        return searchIndexFeature;
    }

    public void setSearchIndexFeature(SearchIndexFeature searchIndexFeature)
    {
        this.searchIndexFeature = searchIndexFeature;
    }

    @Override
    public SearchIndexConfiguration getConfiguration()
    {
        return configuration;
    }

    @Override
    public void setConfiguration(SearchIndexConfiguration configuration)
    {
        this.configuration = configuration;
    }

    @Override
    public boolean isLoaded()
    {
        return loaded;
    }

    @Override
    public void load()
    {
        loaded = true;
    }

    @Override
    public void unload()
    {
        loaded = false;
    }

    /** Keeps the index registered with the manager. */
    @Override
    public void save()
    {
        getSearchIndexManager().registerSearchIndex(this);
    }
}
