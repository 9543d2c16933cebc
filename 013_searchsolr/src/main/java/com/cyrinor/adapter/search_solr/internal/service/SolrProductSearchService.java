/*
 * Product search service whose repository domain comes from the catalog manager's repository for
 * the assignment domain when one exists. Otherwise it uses the inherited mapping, and it builds a
 * plain SolrIndexType from SFProductSearch.solr.xml.
 */
package com.cyrinor.adapter.search_solr.internal.service;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.mvc.capi.catalog.MVCatalogMgr;
import com.cyrinor.component.mvc.capi.catalog.Repository;
import com.cyrinor.component.search.capi.service.SearchIndexType;

public class SolrProductSearchService extends SolrBaseSearchService
{

    @Override
    public String getServiceID()
    {
        return "SFProductSearch.solr";
    }
    
    @Override
    protected Domain getRepositoryDomainFromServiceAssignmentDomain(Domain serviceAssignmentDomain)
    {
    
        // look up the repository of type 21 for the assignment domain
        Repository r = NamingMgr.getManager(MVCatalogMgr.class).getRepository(serviceAssignmentDomain, 21);
        // A null repository means the catalog manager has nothing for this domain, so control
        // falls through to the base mapping.
        if (r != null)
        {
            return r.getDomain();
        }
    
        return super.getRepositoryDomainFromServiceAssignmentDomain(serviceAssignmentDomain);
    }

    @Override
    public SearchIndexType createSearchIndexTypeInstance(Domain repositoryDomain)
    {
        // The service ID is passed as the feature ID, tying the index type to this service.
        return new SolrIndexType(repositoryDomain, getServiceID(), "resources/ac_search_solr/searchindex",
                        "SFProductSearch.solr.xml");
    }
}
