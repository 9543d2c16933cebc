// Stand-in for the host's session: the user it belongs to.
package com.cyrinor.beehive.core.capi.request;

import com.cyrinor.beehive.core.capi.user.User;

public class Session
{
    private User user;

    public User getUser()
    {
        return user;
    }

    public void setUser(User user)
    {
        this.user = user;
    }
}
