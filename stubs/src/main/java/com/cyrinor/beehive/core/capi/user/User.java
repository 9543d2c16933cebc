// Stand-in for the host's user (persistent user object), known by its id.
package com.cyrinor.beehive.core.capi.user;

public class User
{
    private final String userID;

    public User(String userID)
    {
        this.userID = userID;
    }

    public String getID()
    {
        return userID;
    }
}
