// Stand-in for the host's tracking data: a catalog category.
package com.cyrinor.component.marketing.capi.tracking.data.v1_0;

public class TrackingCategory
{
    private String name;

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }
}
