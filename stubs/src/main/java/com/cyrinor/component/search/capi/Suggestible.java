// Stand-in for the host's suggest capability of a search index.
package com.cyrinor.component.search.capi;

import java.util.List;

public interface Suggestible
{
    SearchResult getSuggestResult(String suggestQueryString);

    SearchResult getSuggestResult(SearchIndexQuery query);

    List<FilterAttributeEntry> getFilterAttributeEntriesWithQuery(String filterAttributeName, SearchIndexQuery query);

    List<FilterAttributeEntry> getFilterAttributeEntries(String filterAttributeName);
}
