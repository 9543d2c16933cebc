// Stand-in for the host's catalog category business object: name and parent category.
package com.cyrinor.component.catalog.capi;

public class CatalogCategoryBO
{
    private final String name;
    private final CatalogCategoryBO parent;

    public CatalogCategoryBO(String name, CatalogCategoryBO parent)
    {
        this.name = name;
        this.parent = parent;
    }

    public String getName()
    {
        return name;
    }

    public CatalogCategoryBO getParent()
    {
        return parent;
    }

    /** The path from this category up to its root category. */
    public CatalogCategoryPath getCatalogCategoryPath()
    {
        return new CatalogCategoryPath(this);
    }
}
