// Stand-in for the host's catalog filter manager: filters by id.
package com.cyrinor.component.mvc.capi.filter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.inject.Singleton;

@Singleton
public class CatalogFilterMgr
{
    private static final Map<String, CatalogFilter> FILTERS = new ConcurrentHashMap<>();

    public static void add(CatalogFilter filter)
    {
        FILTERS.put(filter.getId(), filter);
    }

    public CatalogFilter getCatalogFilter(String id)
    {
        return FILTERS.get(id);
    }
}
