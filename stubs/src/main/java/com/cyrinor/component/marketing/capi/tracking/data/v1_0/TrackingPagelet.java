// Stand-in for the host's tracking data: the pagelet (name, slot) that showed a promotion.
package com.cyrinor.component.marketing.capi.tracking.data.v1_0;

public class TrackingPagelet
{
    private String name;
    private String slot;

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getSlot()
    {
        return slot;
    }

    public void setSlot(String slot)
    {
        this.slot = slot;
    }
}
