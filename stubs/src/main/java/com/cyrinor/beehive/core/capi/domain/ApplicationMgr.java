// Stand-in for the host's application manager: the applications a test or run registered, by site and URL id.
package com.cyrinor.beehive.core.capi.domain;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ApplicationMgr
{
    private static final Map<String, Application> BY_SITE_AND_URL_ID = new ConcurrentHashMap<>();

    /** Host side: makes an application known under its site and URL id. */
    public static Application register(Domain site, String urlID, Application application)
    {
        BY_SITE_AND_URL_ID.put(site.getUUID() + "/" + urlID, application);
        return application;
    }

    public Application getApplicationByUrlID(Domain site, String urlID)
    {
        return site == null || urlID == null ? null : BY_SITE_AND_URL_ID.get(site.getUUID() + "/" + urlID);
    }
}
