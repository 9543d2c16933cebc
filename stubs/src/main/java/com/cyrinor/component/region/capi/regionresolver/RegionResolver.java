// Stand-in for the host's region resolver (the app's named object "regionResolver").
package com.cyrinor.component.region.capi.regionresolver;

import com.cyrinor.component.region.capi.region.RegionRepository;

public class RegionResolver
{
    private final RegionRepository regionRepository;

    public RegionResolver(RegionRepository regionRepository)
    {
        this.regionRepository = regionRepository;
    }

    public RegionRepository getRegionRepository()
    {
        return regionRepository;
    }
}
