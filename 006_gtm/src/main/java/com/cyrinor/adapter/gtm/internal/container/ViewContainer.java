/*
 * Carries the name and type of a viewed page as a bean with setters, getters and a toString. The
 * GTM test expects both values to be copied unchanged from the tracked page information of a page
 * view event.
 */
package com.cyrinor.adapter.gtm.internal.container;

/**
 * Container class for a page view.
 *
 */
public class ViewContainer extends BaseContainer
{
    private String pageName;
    private String pageType;

    public String getPageName()
    {
        return pageName;
    }

    public void setPageName(final String aPageName)
    {
        this.pageName = aPageName;
    }

    public String getPageType()
    {
        return pageType;
    }

    public void setPageType(final String aPageType)
    {
        this.pageType = aPageType;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString()
    {
        return "ViewContainer [pageName=" + pageName + ", pageType=" + pageType + "]";
    }
}
