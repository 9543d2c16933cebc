// Stand-in for the host's location (a postal code's place) geo object.
package com.cyrinor.component.region.capi.geoobject;

public class Location
{
    private final StateProvince stateProvince;

    public Location(StateProvince stateProvince)
    {
        this.stateProvince = stateProvince;
    }

    public StateProvince getStateProvince()
    {
        return stateProvince;
    }
}
