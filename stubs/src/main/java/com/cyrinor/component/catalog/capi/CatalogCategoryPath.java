// Stand-in for the host's catalog category path: the categories from a category up to its root, or
// (reverse path) from the root down; the full path joins their names with "/".
package com.cyrinor.component.catalog.capi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

public class CatalogCategoryPath
{
    private final List<CatalogCategoryBO> categories;

    CatalogCategoryPath(CatalogCategoryBO category)
    {
        categories = new ArrayList<>();
        for (CatalogCategoryBO c = category; c != null; c = c.getParent())
        {
            categories.add(c);
        }
    }

    private CatalogCategoryPath(List<CatalogCategoryBO> categories)
    {
        this.categories = categories;
    }

    public CatalogCategoryPath getReversePath()
    {
        List<CatalogCategoryBO> reversed = new ArrayList<>(categories);
        Collections.reverse(reversed);
        return new CatalogCategoryPath(reversed);
    }

    public String getFullPath()
    {
        return categories.stream().map(CatalogCategoryBO::getName).collect(Collectors.joining("/"));
    }
}
