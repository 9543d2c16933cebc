package com.cyrinor.adapter.search_solr.internal.service;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.pmc.capi.pagelet.ContentSharingProvider;
import com.cyrinor.component.search.capi.service.SearchIndexType;

public class SolrContentSearchService extends SolrBaseSearchService
{

    @Override
    public String getServiceID()
    {
        return "SFContentSearch.solr";
    }

    @Override
    public SearchIndexType createSearchIndexTypeInstance(Domain repositoryDomain)
    {
        // The feature ID is the service ID, and the configuration is read from this file under the
        // cartridge path.
        return new SolrIndexType(repositoryDomain, getServiceID(), "resources/ac_search_solr/searchindex",
                        "SFContentSearch.solr.xml");
    }

    @Override
    protected Domain getRepositoryDomainFromServiceAssignmentDomain(Domain serviceAssignmentDomain)
    {
        // A domain name containing a hyphen is indexed as is. Any other name is mapped through the
        // content sharing provider to its repository domain.
        Domain indexDomain = null;
        /*
         * Calculate the indexing domain: If local instance has configured Content Sharing, data
         * have to be indexed into the repository domain, not into the application domain.
         * Repository domain can be found by mapping from application to repository domain.
         */
        if (serviceAssignmentDomain.getDomainName().contains("-"))
        {
            // take initial domain
            indexDomain = serviceAssignmentDomain;
        }
        else
        {
            // get domain from content sharing provider
            ContentSharingProvider csh = (ContentSharingProvider)NamingMgr
                            .getProvider(ContentSharingProvider.class);
            // The mapping starts from the site's default application, so every hyphen-free
            // assignment domain of one site indexes into the same repository domain.
            indexDomain = csh.getContentRepositoryDomainByApplication(
                            serviceAssignmentDomain.getSite().getDefaultApplication());
        }
        return indexDomain;
    }

}
