// Stand-in for the host's search index.
package com.cyrinor.component.search.capi;

import com.cyrinor.beehive.core.capi.domain.Domain;

public interface SearchIndex
{
    Domain getDomain();

    String getIndexID();

    SearchIndexConfiguration getConfiguration();

    void setConfiguration(SearchIndexConfiguration configuration);

    SearchResult query(SearchIndexQuery query) throws SearchIndexException;

    SearchIndexStatus getStatus();

    boolean isLoaded();

    void load();

    void unload();

    void save();

    /** Re-reads the configuration; for a cluster also renews the index on the server. */
    default void reload(boolean isForCluster)
    {
    }

    /** Whether the index is newer than its configuration. */
    default boolean isConsistent()
    {
        return true;
    }
}
