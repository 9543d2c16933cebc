// Stand-in for the host's tracking data: name and type of the viewed page.
package com.cyrinor.component.marketing.capi.tracking.data.v1_0;

public class TrackingPageInformation
{
    private String pageName;
    private String pageType;

    public String getPageName()
    {
        return pageName;
    }

    public void setPageName(String pageName)
    {
        this.pageName = pageName;
    }

    public String getPageType()
    {
        return pageType;
    }

    public void setPageType(String pageType)
    {
        this.pageType = pageType;
    }
}
