// Stand-in for the host's catalog manager: the categories the run adds, by UUID and by reference.
package com.cyrinor.beehive.xcs.capi.catalog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.inject.Singleton;

@Singleton
public class CatalogMgr
{
    private static final Map<String, CatalogCategory> CATEGORIES = new ConcurrentHashMap<>();

    public static CatalogCategory add(CatalogCategory category)
    {
        CATEGORIES.put(category.getUUID(), category);
        return category;
    }

    public CatalogCategory resolveCatalogCategoryFromID(String uuid)
    {
        return uuid == null ? null : CATEGORIES.get(uuid);
    }

    public CatalogCategory getCatalogCategoryByReference(CatalogCategoryReference reference)
    {
        for (CatalogCategory category : CATEGORIES.values())
        {
            if (category.getName().equals(reference.getCategoryName())
                            && category.getDomain().getDomainName().equals(reference.getCategoryDomainName()))
            {
                return category;
            }
        }
        return null;
    }
}
