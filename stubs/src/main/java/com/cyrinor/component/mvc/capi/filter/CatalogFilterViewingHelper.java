// Stand-in for the host's catalog filter check: whether a filter shows a category now.
package com.cyrinor.component.mvc.capi.filter;

import com.cyrinor.beehive.xcs.capi.catalog.CatalogCategory;

public class CatalogFilterViewingHelper
{
    private final CatalogFilter filter;

    public CatalogFilterViewingHelper(CatalogFilter filter)
    {
        this.filter = filter;
    }

    public boolean isCurrentlyVisible(CatalogCategory category)
    {
        return filter != null && category != null && filter.getVisibleCategoryUUIDs().contains(category.getUUID());
    }
}
