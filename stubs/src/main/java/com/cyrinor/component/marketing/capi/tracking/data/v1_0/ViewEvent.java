// Stand-in for the host's tracking data: an event of a page view, with the page's information.
package com.cyrinor.component.marketing.capi.tracking.data.v1_0;

public class ViewEvent extends TrackingEvent
{
    private TrackingPageInformation pageInformation;

    public TrackingPageInformation getPageInformation()
    {
        return pageInformation;
    }

    public void setPageInformation(TrackingPageInformation pageInformation)
    {
        this.pageInformation = pageInformation;
    }
}
