// Stand-in for the host's search result mapper: maps the hits of a result of an index to display items.
package com.cyrinor.component.search.capi;

import com.cyrinor.beehive.core.capi.search.ResultMapper;

public abstract class SearchResultMapper implements ResultMapper
{
    private SearchIndex searchIndex;
    private SearchResult searchResult;

    public void init(SearchIndex searchIndex, SearchResult searchResult)
    {
        this.searchIndex = searchIndex;
        this.searchResult = searchResult;
    }

    public SearchIndex getSearchIndex()
    {
        return searchIndex;
    }

    public SearchResult getSearchResult()
    {
        return searchResult;
    }
}
