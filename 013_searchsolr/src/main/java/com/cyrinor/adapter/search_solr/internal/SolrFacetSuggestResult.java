package com.cyrinor.adapter.search_solr.internal;

import com.cyrinor.component.search.capi.SearchResult;
import com.cyrinor.component.search.capi.SuggestResultItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.solr.client.solrj.response.FacetField;
import org.apache.solr.client.solrj.response.QueryResponse;

/**
 * Implementation of the SearchResult for facet suggest queries.
*/
public class SolrFacetSuggestResult extends AbstractSuggestResult implements SearchResult {
	private final String fieldName;
	private final QueryResponse solrQueryResponse;

	/**
	 * Initializes the object with the facet name 'fieldName' and the query
	 * response.
	 * <p>
	 * 
	 * @param fieldName
	 *            The name of the facet for which the suggestions are created
	 * @param solrQueryResponse
	 *            The query response containing the facet values
	 */
	public SolrFacetSuggestResult(String fieldName, QueryResponse solrQueryResponse) {
		this.fieldName = fieldName;
		this.solrQueryResponse = solrQueryResponse;
	}

	/**
	 * Builds one item per facet value of fieldName, in response order. The iterator is empty when
	 * the response, the facet or its values are null.
	 */
	@Override
	public Iterator<SuggestResultItem> getHits() {
		List<SuggestResultItem> hits = new ArrayList<SuggestResultItem>();

		if (solrQueryResponse != null) {
			FacetField facet = solrQueryResponse.getFacetField(fieldName);

			if (facet != null && facet.getValues() != null) {
				List<FacetField.Count> values = facet.getValues();

				for (FacetField.Count value : values) {
					// The long count is narrowed with intValue, so counts above Integer.MAX_VALUE
					// wrap.
					hits.add(new SolrSuggestResultItem(value.getName(), Long.valueOf(value.getCount()).intValue()));
				}
			}
		}
		return hits.iterator();
	}
}
