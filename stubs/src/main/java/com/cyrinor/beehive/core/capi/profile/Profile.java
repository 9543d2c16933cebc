// Stand-in for the host's user profile: its data sheet.
package com.cyrinor.beehive.core.capi.profile;

public class Profile
{
    private final DataSheet dataSheet;

    public Profile(DataSheet dataSheet)
    {
        this.dataSheet = dataSheet;
    }

    public DataSheet getDataSheet()
    {
        return dataSheet;
    }
}
