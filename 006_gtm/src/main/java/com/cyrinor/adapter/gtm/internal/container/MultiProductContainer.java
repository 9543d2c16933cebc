package com.cyrinor.adapter.gtm.internal.container;

/**
 * Container class for events that show one or more products, e.g. a product detail page or a product list.
 *
 */
public class MultiProductContainer extends AbstractProductsContainer
{
    private String listType;
    private String listName;

    public String getListType()
    {
        return listType;
    }

    public void setListType(final String aListType)
    {
        this.listType = aListType;
    }

    public String getListName()
    {
        return listName;
    }

    public void setListName(final String aListName)
    {
        this.listName = aListName;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString()
    {
        return "MultiProductContainer [listType=" + listType + ", listName=" + listName + ", products=" + getProducts()
            + "]";
    }
}
