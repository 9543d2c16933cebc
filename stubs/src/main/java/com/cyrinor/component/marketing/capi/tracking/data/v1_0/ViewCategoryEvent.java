// Stand-in for the host's tracking data: the view of a category page.
package com.cyrinor.component.marketing.capi.tracking.data.v1_0;

public class ViewCategoryEvent extends ViewEvent
{
    private TrackingCategory category;

    public TrackingCategory getCategory()
    {
        return category;
    }

    public void setCategory(TrackingCategory category)
    {
        this.category = category;
    }
}
