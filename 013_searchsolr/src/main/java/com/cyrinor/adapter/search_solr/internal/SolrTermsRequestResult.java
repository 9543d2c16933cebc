/*
 * Turns the "terms" section of a Solr response into suggest items, one per term listed under the
 * configured field name. Each item carries the term and its count. A null response yields an empty
 * iterator.
 */
package com.cyrinor.adapter.search_solr.internal;

import com.cyrinor.component.search.capi.SearchResult;
import com.cyrinor.component.search.capi.SuggestResultItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.solr.client.solrj.response.QueryResponse;
import org.apache.solr.common.util.NamedList;

@SuppressWarnings("deprecation")
@Deprecated
public class SolrTermsRequestResult extends AbstractSuggestResult implements SearchResult {

    private final String fieldName;
    private final QueryResponse solrQueryResponse;

    public SolrTermsRequestResult(final String pFieldName,
    							  final QueryResponse pQueryResponse) {
        fieldName = pFieldName;
        solrQueryResponse = pQueryResponse;
    }

    @Override
    public Iterator<SuggestResultItem> getHits() {
    	// A fresh list on each call, so every call returns a new iterator over the same items.
    	List<SuggestResultItem> hits = new ArrayList<>();
    	if (solrQueryResponse != null) {
    		// The terms section is a NamedList keyed by field name, and each field entry maps
    		// every term to its count.
    		@SuppressWarnings("unchecked")
    		NamedList<Integer> res = (NamedList<Integer>)((NamedList<?>)solrQueryResponse.getResponse().get("terms")).get(fieldName);
    		for (Iterator<Map.Entry<String, Integer>> iterator = res.iterator(); iterator.hasNext();) {
    			Map.Entry<java.lang.String, java.lang.Integer> entry = iterator.next();
    			// Items follow the entry order of the NamedList and carry no type.
    			hits.add(new SolrSuggestResultItem(entry.getKey(), entry.getValue()));
    		}
    	}
    	return hits.iterator();
    }
}
