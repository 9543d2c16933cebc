// Stand-in for the host's access to the current application context (one per process here).
package com.cyrinor.beehive.core.capi.app;

import com.cyrinor.beehive.app.capi.AppContext;

public final class AppContextUtil
{
    private static final AppContext CURRENT = new AppContext();

    private AppContextUtil()
    {
    }

    public static AppContext getCurrentAppContext()
    {
        return CURRENT;
    }
}
