// Stand-in for the host's base of cartridge naming modules: a Guice module whose managers are also found by name.
package com.cyrinor.beehive.core.capi.naming;

import com.google.inject.AbstractModule;
import com.google.inject.binder.AnnotatedBindingBuilder;

public abstract class AbstractNamingModule extends AbstractModule
{
    protected <T> AnnotatedBindingBuilder<T> bindManager(Class<T> managerClass)
    {
        NamingMgr.registerManagerName(managerClass.getName(), managerClass);
        NamingMgr.registerManagerName(managerClass.getSimpleName(), managerClass);
        return bind(managerClass);
    }
}
