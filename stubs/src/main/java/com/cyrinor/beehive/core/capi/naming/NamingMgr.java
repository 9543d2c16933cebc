// Stand-in for the host platform's naming manager: one Guice injector over host bindings and every cartridge's modules.
package com.cyrinor.beehive.core.capi.naming;

import com.cyrinor.beehive.core.capi.environment.ORMMgr;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;
import com.google.inject.AbstractModule;
import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.Module;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class NamingMgr
{
    private static final NamingMgr INSTANCE = new NamingMgr();
    /** Manager names (full and simple class names) to their bound types, filled by bindManager and the boot. */
    static final Map<String, Class<?>> MANAGER_NAMES = new ConcurrentHashMap<>();
    /** Provider names to their types (the host's providers, registered by HostModule). */
    static final Map<String, Class<?>> PROVIDERS = new ConcurrentHashMap<>();
    /** PO classes to their factory types. */
    static final Map<Class<?>, Class<?>> FACTORIES = new ConcurrentHashMap<>();
    private static volatile Injector injector = Guice.createInjector();

    public static NamingMgr getInstance()
    {
        return INSTANCE;
    }

    /** Builds the one injector from the host's and the cartridges' modules (called by the boot). */
    public static synchronized Injector initialize(List<Module> modules)
    {
        List<Module> all = new ArrayList<>(modules);
        all.add(new AbstractModule() {
            @Override
            protected void configure()
            {
                bind(NamingMgr.class).toInstance(INSTANCE);
            }
        });
        injector = Guice.createInjector(all);
        return injector;
    }

    public static Injector getObjectGraph()
    {
        return injector;
    }

    public static <T> T getManager(Class<T> managerClass)
    {
        return injector.getInstance(managerClass);
    }

    public static <T> T getProvider(Class<T> providerClass)
    {
        return injector.getInstance(providerClass);
    }

    public static void injectMembers(Object object)
    {
        injector.injectMembers(object);
    }

    public static void registerManagerName(String name, Class<?> type)
    {
        MANAGER_NAMES.put(name, type);
    }

    public static void registerFactory(Class<?> poClass, Class<?> factoryClass)
    {
        FACTORIES.put(poClass, factoryClass);
    }

    public static void registerProvider(String name, Class<?> type)
    {
        PROVIDERS.put(name, type);
    }

    /** The provider registered under that name, or null. */
    public Object lookupProvider(String name)
    {
        Class<?> type = PROVIDERS.get(name);
        return type == null ? null : injector.getInstance(type);
    }

    public Object lookupManager(String name)
    {
        Class<?> type = MANAGER_NAMES.get(name);
        if (type == null)
        {
            try
            {
                type = Class.forName(name);
            }
            catch(ClassNotFoundException e)
            {
                return null;
            }
        }
        return injector.getInstance(type);
    }

    public Object lookupFactory(Class<?> poClass)
    {
        ORMEngine engine = new ORMMgr().getORMEngine();
        if (engine != null && engine.getFactory(poClass) != null)
        {
            return engine.getFactory(poClass);
        }
        Class<?> type = FACTORIES.get(poClass);
        return type == null ? null : injector.getInstance(type);
    }
}
