// Stand-in for the host's category reference: "<category name>@<catalog domain name>".
package com.cyrinor.beehive.xcs.capi.catalog;

public class CatalogCategoryReference
{
    private final String categoryName;
    private final String categoryDomainName;

    public CatalogCategoryReference(String categoryName, String categoryDomainName)
    {
        this.categoryName = categoryName;
        this.categoryDomainName = categoryDomainName;
    }

    /** The reference of a string in the form name@domain, or null for any other string. */
    public static CatalogCategoryReference fromString(String reference)
    {
        int at = reference == null ? -1 : reference.lastIndexOf('@');
        return at <= 0 ? null : new CatalogCategoryReference(reference.substring(0, at), reference.substring(at + 1));
    }

    public static CatalogCategoryReference fromCatalogCategory(CatalogCategory category)
    {
        return new CatalogCategoryReference(category.getName(), category.getDomain().getDomainName());
    }

    public String getCategoryName()
    {
        return categoryName;
    }

    public String getCategoryDomainName()
    {
        return categoryDomainName;
    }

    @Override
    public String toString()
    {
        return categoryName + "@" + categoryDomainName;
    }
}
