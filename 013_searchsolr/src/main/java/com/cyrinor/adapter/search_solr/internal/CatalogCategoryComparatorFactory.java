/*
 * Contract for building the comparator that orders a category among its siblings.
 */
package com.cyrinor.adapter.search_solr.internal;

import com.cyrinor.beehive.xcs.capi.catalog.CatalogCategory;

import java.util.Comparator;

public interface CatalogCategoryComparatorFactory
{
    public Comparator<CatalogCategory> getSiblingComparator(CatalogCategory node);

}
