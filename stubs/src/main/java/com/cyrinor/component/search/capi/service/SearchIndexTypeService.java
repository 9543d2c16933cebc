// Stand-in for the host's search service: hands out its index type per service assignment domain.
package com.cyrinor.component.search.capi.service;

import com.cyrinor.beehive.core.capi.domain.Domain;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class SearchIndexTypeService
{
    protected Map<Domain, SearchIndexType> searchIndexTypeInstancesByDomain = new ConcurrentHashMap<>();

    public abstract String getServiceID();

    public abstract <T> T getImplementation(Class<T> serviceInterface, Domain domain, Class<T> serviceClass);

    /** The domain the indexes of an assignment domain live in; by default the domain itself. */
    protected Domain getRepositoryDomainFromServiceAssignmentDomain(Domain serviceAssignmentDomain)
    {
        return serviceAssignmentDomain;
    }

    public String getConfigurationLinkChannel()
    {
        return null;
    }

    public String getConfigurationLinkOrganization()
    {
        return null;
    }

    public String getConfigurationLinkPartner()
    {
        return null;
    }
}
