package com.cyrinor.adapter.search_solr.internal;

import com.google.inject.assistedinject.Assisted;
import com.cyrinor.adapter.search_solr.server.SolrServerProvider;
import com.cyrinor.beehive.core.capi.domain.Domain;

import javax.inject.Inject;

/**
 * SolrIndex that has all the functionality of SolrIndex and is created by assisted injection.
 * The constructor passes the parameters annotated with @Assisted on to the super constructor.
 */
public class SolrIndexExtension  extends SolrIndex
{
    
    @Inject
    public SolrIndexExtension(
    								 @Assisted Domain domain, 
    		                         @Assisted String indexID,
    		                         SolrServerProvider solrServerProvider,
    		                         SolrIndexConfigurationFactory sicFactory
    						       ) {
    	super(domain, indexID, solrServerProvider, sicFactory);
    }

}
