// Stand-in for the host's profile data sheet: the person's names.
package com.cyrinor.beehive.core.capi.profile;

public class DataSheet
{
    private final String firstName;
    private final String lastName;

    public DataSheet(String firstName, String lastName)
    {
        this.firstName = firstName;
        this.lastName = lastName;
    }

    public String getFirstName()
    {
        return firstName;
    }

    public String getLastName()
    {
        return lastName;
    }
}
