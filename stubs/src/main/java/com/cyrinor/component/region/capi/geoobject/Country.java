// Stand-in for the host's country geo object.
package com.cyrinor.component.region.capi.geoobject;

public class Country
{
    private final String id;

    public Country(String id)
    {
        this.id = id;
    }

    public String getId()
    {
        return id;
    }
}
