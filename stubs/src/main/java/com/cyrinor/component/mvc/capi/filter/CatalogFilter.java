// Stand-in for the host's catalog filter: the categories it shows.
package com.cyrinor.component.mvc.capi.filter;

import java.util.Set;

public class CatalogFilter
{
    private final String id;
    private final Set<String> visibleCategoryUUIDs;

    public CatalogFilter(String id, Set<String> visibleCategoryUUIDs)
    {
        this.id = id;
        this.visibleCategoryUUIDs = visibleCategoryUUIDs;
    }

    public String getId()
    {
        return id;
    }

    public Set<String> getVisibleCategoryUUIDs()
    {
        return visibleCategoryUUIDs;
    }
}
