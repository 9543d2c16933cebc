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

    /** The country's English name (the id is its ISO 3166 code). */
    public String getDisplayName()
    {
        return new java.util.Locale("", id).getDisplayCountry(java.util.Locale.ENGLISH);
    }
}
