/*
 * Base for Solr search services that keeps one search index type per assignment domain and builds
 * it on the first request. getImplementation maps the assignment domain to a repository domain
 * through the overridable getRepositoryDomainFromServiceAssignmentDomain, then passes that to the
 * subclass factory createSearchIndexTypeInstance. It also supplies the Solr configuration link
 * paths for channel, organization and partner.
 */
package com.cyrinor.adapter.search_solr.internal.service;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.component.search.capi.service.SearchIndexType;
import com.cyrinor.component.search.capi.service.SearchIndexTypeService;

public abstract class SolrBaseSearchService extends SearchIndexTypeService {

    /**
     * Creates and returns an instance of a search index type. Instances are cached per assignment domain.
     */
    @SuppressWarnings("unchecked")
    public <T> T getImplementation(Class<T> serviceInterface,
                    Domain domain, Class<T> serviceClass) {

        // The cache is keyed by the assignment domain, not the repository domain, so two
        // assignment domains that map to the same repository each get their own instance.
        if (this.searchIndexTypeInstancesByDomain.get(domain) != null) {
            return (T)this.searchIndexTypeInstancesByDomain.get(domain);
        }

        Domain repositoryDomain = getRepositoryDomainFromServiceAssignmentDomain(domain);
        SearchIndexType indextype = createSearchIndexTypeInstance(repositoryDomain);
        this.searchIndexTypeInstancesByDomain.put(domain, indextype);
        return (T)indextype;
    }

    /**
     * Receives the already mapped repository domain, which becomes the domain the created index
     * type works in.
     */
    abstract public SearchIndexType createSearchIndexTypeInstance(Domain repositoryDomain);

    @Override
    public String getConfigurationLinkChannel()
    {
        return "searchindex/solr_ServiceConfigurationLink";
    }

    @Override
    public String getConfigurationLinkOrganization()
    {
        return "searchindex/solr_ServiceOrganizationConfigurationLink";
    }

    /**
     * Partner uses the same link path as channel; only organization differs.
     */
    @Override
    public String getConfigurationLinkPartner()
    {
        return "searchindex/solr_ServiceConfigurationLink";
    }

}
