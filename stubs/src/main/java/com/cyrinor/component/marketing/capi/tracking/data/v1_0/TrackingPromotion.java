// Stand-in for the host's tracking data: a promotion.
package com.cyrinor.component.marketing.capi.tracking.data.v1_0;

public class TrackingPromotion
{
    private String id;
    private String name;

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }
}
