// The host stand-in's own bindings in the one injector.
package com.cyrinor.standin;

import com.cyrinor.beehive.core.capi.configuration.ConfigurationMgr;
import com.cyrinor.beehive.core.capi.configuration.ExternalConfigurationMgr;
import com.cyrinor.beehive.core.capi.mail.MailProvider;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.internal.environment.ServerEnvironment;
import com.cyrinor.beehive.xcs.capi.catalog.CatalogMgr;
import com.google.inject.AbstractModule;
import com.google.inject.servlet.ServletModule;

public class HostModule extends AbstractModule
{
    @Override
    protected void configure()
    {
        // the web container's filter pipeline, also when no cartridge serves servlets
        install(new ServletModule());
        // host managers: the injected ones are the ones getInstance() returns
        bind(ServerEnvironment.class).toInstance(ServerEnvironment.getInstance());
        bind(ConfigurationMgr.class).toInstance(ConfigurationMgr.getInstance());
        bind(ExternalConfigurationMgr.class).toInstance(ExternalConfigurationMgr.getInstance());
        // host providers found by name (NamingMgr.lookupProvider)
        NamingMgr.registerProvider("MailProvider", MailProvider.class);
        // host managers the cartridges look up by simple name
        NamingMgr.registerManagerName("CatalogMgr", CatalogMgr.class);
        // the Solr search server, where solr-core is on the class path
        if (SolrServerModule.isAvailable())
        {
            install(new SolrServerModule());
        }
    }
}
