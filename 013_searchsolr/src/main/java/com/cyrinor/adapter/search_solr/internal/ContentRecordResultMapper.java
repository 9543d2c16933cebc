package com.cyrinor.adapter.search_solr.internal;

import com.cyrinor.component.search.capi.SearchResultMapper;

/**
 * Turns each result id into a content item, which rescans the search result to find its document.
 */
public class ContentRecordResultMapper extends SearchResultMapper
{
    public Object resolve(Object id)
    {
        return new ContentRecordResultItem(getSearchIndex(),getSearchResult(),(String)id);
    }
    
}
