// Stand-in for the host's search item (e.g. a breadcrumb entry): text and the query it leads to.
package com.cyrinor.component.search.capi;

public interface SearchItem
{
    String getText();

    String getName();

    SearchIndexQuery getQuery();
}
