// Stand-in for the host's session: the user it belongs to.
package com.cyrinor.beehive.core.capi.request;

import com.cyrinor.beehive.core.capi.user.User;

public class Session
{
    private final java.util.Map<String, Object> transientObjects = new java.util.concurrent.ConcurrentHashMap<>();
    private User user;

    public User getUser()
    {
        return user;
    }

    public void setUser(User user)
    {
        this.user = user;
    }

    /** A value kept for the session only (never stored), or null. */
    public Object getTransientObject(String name)
    {
        return transientObjects.get(name);
    }
}
