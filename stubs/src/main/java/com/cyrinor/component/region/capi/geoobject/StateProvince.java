// Stand-in for the host's state/province geo object.
package com.cyrinor.component.region.capi.geoobject;

public class StateProvince
{
    private final String id;

    public StateProvince(String id)
    {
        this.id = id;
    }

    public String getId()
    {
        return id;
    }
}
