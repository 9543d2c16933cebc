// Stand-in for the host's search index type: creates, imports and deletes the indexes of one feature in a domain.
package com.cyrinor.component.search.capi.service;

import com.cyrinor.component.search.capi.SearchIndex;
import com.cyrinor.component.search.capi.SearchIndexConfiguration;
import com.cyrinor.component.search.capi.SearchIndexFeature;
import com.cyrinor.component.search.capi.SearchIndexImportHandler;
import java.io.IOException;

public interface SearchIndexType
{
    SearchIndexFeature getSearchIndexFeature();

    SearchIndex createSearchIndexInstance(SearchIndexConfiguration configuration);

    SearchIndexImportHandler getSearchIndexImportHandler(SearchIndex searchIndex);

    boolean isServerAvailable();

    /** Creates an index of this type's feature for a locale, e.g. "en_US", and loads it. */
    SearchIndex createSearchIndex(String indexID, String localeID);

    SearchIndex getSearchIndex(String indexID);

    /** Runs an import ("full" or "update") into the index. */
    void importIndex(SearchIndex searchIndex, String importMode);

    void deleteSearchIndex(String indexID) throws IOException;
}
