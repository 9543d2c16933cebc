/*
 * Registers a Jersey servlet for the internal order REST application through Guice's servlet
 * module.
 */
package com.cyrinor.adapter.ordersubmission.service.internal.modules;

import com.google.inject.servlet.ServletModule;
import com.cyrinor.adapter.ordersubmission.service.internal.callback.InternalOrderSubmissionRestApplication;

import org.glassfish.jersey.server.ResourceConfig;
import org.glassfish.jersey.servlet.ServletContainer;

public class InternalOrderSubmissionRestModule extends ServletModule
{
    @Override
    public void configureServlets()
    {
        // Every request path under /order/ goes to one Jersey container built from
        // InternalOrderSubmissionRestApplication.
        serve("/order/*").with(new ServletContainer(ResourceConfig.forApplicationClass(InternalOrderSubmissionRestApplication.class)));
    }
}
