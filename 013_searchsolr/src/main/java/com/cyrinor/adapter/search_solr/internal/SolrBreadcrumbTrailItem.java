/*
 * Breadcrumb entry for a search, optionally tied to a catalog category.
 */
package com.cyrinor.adapter.search_solr.internal;

import com.cyrinor.beehive.xcs.capi.catalog.CatalogCategory;
import com.cyrinor.component.search.capi.SearchIndexQuery;
import com.cyrinor.component.search.capi.SearchItem;

public class SolrBreadcrumbTrailItem implements SearchItem
{
	SearchIndexQuery query;
	String text;
	String name;
	CatalogCategory category;
	
	/**
	 * When a category is given, its display name replaces the supplied text.
	 */
	public SolrBreadcrumbTrailItem(String text, String name, SearchIndexQuery query, CatalogCategory cat) 
	{
		if (cat != null) {
			this.text = cat.getDisplayName();
		}
		else {
			this.text = text;
		}
		this.name = name;
		this.query= query;
		this.category = cat;
	}

	public SearchIndexQuery getQuery() {
		return query;
	}

	public String getText() {
		return text;
	}

	public String getName() {
		return name;
	}
	
	public CatalogCategory getCatalogCategory() {
		return category;
	}

	/**
	 * True exactly when the entry was built with a category.
	 */
	public boolean isCatalogCategoryItem() {
		return category != null;
	}
	

}
