/*
 * Base class for suggest results: subclasses supply only the suggestion hits, and the other
 * SearchResult accessors return empty or null. Callers must handle null pageable, query, filter
 * attribute and configuration filter attributes.
 */
package com.cyrinor.adapter.search_solr.internal;

import com.cyrinor.component.search.capi.Attribute;
import com.cyrinor.component.search.capi.FilterAttribute;
import com.cyrinor.component.search.capi.SearchIndexPageable;
import com.cyrinor.component.search.capi.SearchIndexQuery;
import com.cyrinor.component.search.capi.SearchResult;
import com.cyrinor.component.search.capi.SuggestResultItem;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public abstract class AbstractSuggestResult implements SearchResult {
	
	@Override
	public abstract Iterator<SuggestResultItem> getHits();

	/**
	 * Uses the shared raw immutable empty list, so suggest results never carry a breadcrumb trail.
	 */
	public List getBreadCrumbTrail() {
		return Collections.EMPTY_LIST;
	}
	
	public FilterAttribute getFilterAttribute(Attribute attribute) {
		return null;
	}

	@Override
	public SearchIndexPageable getPageable() {
		return null;
	}

	@Override
	public SearchIndexQuery getQuery() {
		return null;
	}

	public List<Attribute> getConfigurationFilterAttributes() {
		return null;
	}
}
