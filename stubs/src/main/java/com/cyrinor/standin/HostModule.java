// The host stand-in's own bindings in the one injector.
package com.cyrinor.standin;

import com.google.inject.AbstractModule;

public class HostModule extends AbstractModule
{
    @Override
    protected void configure()
    {
    }
}
