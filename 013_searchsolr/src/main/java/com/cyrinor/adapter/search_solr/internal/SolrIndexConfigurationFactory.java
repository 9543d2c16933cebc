/*
 * Declares the factory that yields a SearchIndexConfiguration for a domain and index ID;
 * SolrIndexExtension passes it on to SolrIndex.
 */
package com.cyrinor.adapter.search_solr.internal;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.component.search.capi.SearchIndexConfiguration;

public interface SolrIndexConfigurationFactory {

	public SearchIndexConfiguration createIndexConfigurationInstance(Domain domain, String indexID);

}
