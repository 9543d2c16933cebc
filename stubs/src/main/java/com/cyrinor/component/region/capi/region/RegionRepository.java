// Stand-in for the host's region repository: countries and postal-code locations held in memory
// (host data, filled by the run or test that uses them).
package com.cyrinor.component.region.capi.region;

import com.cyrinor.component.region.capi.geoobject.Country;
import com.cyrinor.component.region.capi.geoobject.Location;
import com.cyrinor.component.region.capi.geoobject.StateProvince;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RegionRepository
{
    private final Map<String, Country> countries = new ConcurrentHashMap<>();
    private final Map<String, Location> locations = new ConcurrentHashMap<>();

    public void addLocation(String countryCode, String postalCode, String stateID)
    {
        countries.computeIfAbsent(countryCode, Country::new);
        locations.put(countryCode + "|" + postalCode, new Location(stateID == null ? null : new StateProvince(stateID)));
    }

    public Country getCountry(String countryCode)
    {
        return countries.get(countryCode);
    }

    public Location getLocationByPostalCode(String postalCode, Country country)
    {
        return locations.get(country.getId() + "|" + postalCode);
    }
}
