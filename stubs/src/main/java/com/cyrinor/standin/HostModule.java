// The host stand-in's own bindings in the one injector.
package com.cyrinor.standin;

import com.google.inject.AbstractModule;
import com.google.inject.servlet.ServletModule;

public class HostModule extends AbstractModule
{
    @Override
    protected void configure()
    {
        // the web container's filter pipeline, also when no cartridge serves servlets
        install(new ServletModule());
    }
}
