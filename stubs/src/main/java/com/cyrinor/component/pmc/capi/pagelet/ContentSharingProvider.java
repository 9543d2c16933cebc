// Stand-in for the host's content sharing: the content repository domain of an application.
package com.cyrinor.component.pmc.capi.pagelet;

import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.Domain;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.inject.Singleton;

@Singleton
public class ContentSharingProvider
{
    private static final Map<String, Domain> REPOSITORIES = new ConcurrentHashMap<>();

    public static void share(Application application, Domain repositoryDomain)
    {
        REPOSITORIES.put(application.getId(), repositoryDomain);
    }

    /** The shared repository domain of the application, else the application's own domain. */
    public Domain getContentRepositoryDomainByApplication(Application application)
    {
        return REPOSITORIES.getOrDefault(application.getId(), application.getDomain());
    }
}
