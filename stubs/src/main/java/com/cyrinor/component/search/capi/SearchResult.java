// Stand-in for the host's search result.
package com.cyrinor.component.search.capi;

import java.util.Iterator;
import java.util.List;

public interface SearchResult
{
    /** The hits: item ids for a search, suggest items for a suggest result. */
    Iterator<?> getHits();

    List getBreadCrumbTrail();

    FilterAttribute getFilterAttribute(Attribute attribute);

    SearchIndexPageable getPageable();

    SearchIndexQuery getQuery();

    List<Attribute> getConfigurationFilterAttributes();
}
