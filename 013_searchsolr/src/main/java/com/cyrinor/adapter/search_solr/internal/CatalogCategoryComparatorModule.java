/*
 * Guice module binding the sibling comparator factory interface to its implementation.
 */
package com.cyrinor.adapter.search_solr.internal;

import com.google.inject.AbstractModule;

public class CatalogCategoryComparatorModule extends AbstractModule
{
    /**
     * Configure the Bindings
     */
    protected void configure()
    {
        bind(CatalogCategoryComparatorFactory.class).to(CatalogCategoryComparatorFactoryImpl.class);
    }
}
