// Stand-in for the host's paging of a search result.
package com.cyrinor.component.search.capi;

public interface SearchIndexPageable
{
    int getCurrentPage();

    int getElementCount();

    int getPageCount();

    int getPositionFirstElement();

    int getPositionLastElement();

    int getPageSize();

    SearchIndexQuery getQuery();
}
