/*
 * Guice module that wires the Solr adapter. It installs assisted-inject factories for index,
 * suggest and object-suggest instances and for index configurations, binds the server provider
 * interface to its implementation, and exposes the cluster configuration directory as a named
 * String.
 */
package com.cyrinor.adapter.search_solr.internal.service;

import com.google.inject.AbstractModule;
import com.google.inject.assistedinject.FactoryModuleBuilder;
import com.cyrinor.adapter.search_solr.internal.SolrIndexConfiguration;
import com.cyrinor.adapter.search_solr.internal.SolrIndexConfigurationFactory;
import com.cyrinor.adapter.search_solr.internal.SolrInstanceFactory;
import com.cyrinor.adapter.search_solr.internal.objectsuggest.SolrObjectSuggestInstanceFactory;
import com.cyrinor.adapter.search_solr.internal.suggest.SolrSuggestInstanceFactory;
import com.cyrinor.adapter.search_solr.server.SolrServerProvider;
import com.cyrinor.adapter.search_solr.server.impl.ProviderImpl;
import com.cyrinor.beehive.core.capi.file.FileUtils;
import com.cyrinor.component.search.capi.SearchIndexConfiguration;
import com.cyrinor.platform.objectgraph.capi.ObjectGraph;

public class SolrExtensionModule extends AbstractModule
{

    @Override
    protected void configure()
    {

        // FactoryModuleBuilder generates the factory implementation; SolrIndexType gets this
        // factory injected and calls createIndexInstance and createIndexHandlerInstance on it.
        install(new FactoryModuleBuilder().build(SolrInstanceFactory.class));
        install(new FactoryModuleBuilder().build(SolrSuggestInstanceFactory.class));
        install(new FactoryModuleBuilder().build(SolrObjectSuggestInstanceFactory.class));
        // implement maps the SearchIndexConfiguration return type to SolrIndexConfiguration, so
        // factory methods declared to return the interface build the Solr class.
        install(new FactoryModuleBuilder()
                        .implement(SearchIndexConfiguration.class,
                                        SolrIndexConfiguration.class)
                        .build(SolrIndexConfigurationFactory.class));

        bind(SolrServerProvider.class).to(ProviderImpl.class);

        // toInstance takes the directory value once, when configure runs, so every injection point
        // named clusterConfigDir gets that same string.
        bind(String.class).annotatedWith(ObjectGraph.named("clusterConfigDir")).toInstance(
                        FileUtils.getClusterConfigDirectory());

    }

}
