// Stand-in for the host's user (persistent user object), known by its id.
package com.cyrinor.beehive.core.capi.user;

import com.cyrinor.beehive.core.capi.profile.Profile;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class User
{
    private static final Map<String, Profile> PROFILES = new ConcurrentHashMap<>();

    private final String userID;

    public User(String userID)
    {
        this.userID = userID;
    }

    public String getID()
    {
        return userID;
    }

    /** Host side: the profile of a user id (filled by the test or run). */
    public static void setProfile(String userID, Profile profile)
    {
        PROFILES.put(userID, profile);
    }

    public Profile getProfile()
    {
        return PROFILES.get(userID);
    }
}
