/*
 * Guice servlet wiring for the two endpoints: binds the JSON mapper and status provider that the
 * status servlet injects, makes both servlets singletons as Guice servlet requires, then maps each
 * base path and one fixed sub-path onto its servlet.
 */
package com.cyrinor.adapter.eureka.internal.servlet;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.servlet.ServletModule;

import javax.inject.Singleton;

/**
 * Sets up the status and healthcheck servlets.
 */
public class EurekaAppServerServletModule extends ServletModule
{
    @Override
    protected void configureServlets()
    {
        bind(ObjectMapper.class);
        
        bind(AppServerStatusProvider.class).to(AppServerStatusProvider.ServerInformationStatusProvider.class).in(Singleton.class);

        // the servlets
        bind(AppServerHealthCheckServlet.class).in(Singleton.class);
        bind(AppServerStatusServlet.class).in(Singleton.class);

        // Both patterns, /healthcheck and /healthcheck/AppserverHealthcheckServlet, reach the same
        // servlet.
        serve(AppServerServletConstants.SERVLET_PATH_HEALTH_CHECK, AppServerServletConstants.SERVLET_PATH_HEALTH_CHECK + "/AppserverHealthcheckServlet").with(AppServerHealthCheckServlet.class);

        serve(AppServerServletConstants.SERVLET_PATH_STATUS, AppServerServletConstants.SERVLET_PATH_STATUS + "/AppserverStatusServlet").with(AppServerStatusServlet.class);
    }
}
