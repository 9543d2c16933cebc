// Stand-in for the host's query helpers.
package com.cyrinor.component.search.capi;

import com.cyrinor.component.search.internal.SearchIndexQueryImpl;

public final class SearchIndexQueryUtil
{
    private SearchIndexQueryUtil()
    {
    }

    public static SearchIndexQuery createQuery(String queryTerm)
    {
        SearchIndexQueryImpl query = new SearchIndexQueryImpl();
        query.setQueryTerm(queryTerm);
        return query;
    }
}
