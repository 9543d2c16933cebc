// The host stand-in's boot: reads every cartridge registration (resource "cartridge.properties") on the
// class path, builds the one injector, runs the Cartridge hooks and registers the rest.
package com.cyrinor.standin;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory;
import com.cyrinor.beehive.core.capi.cartridge.Cartridge;
import com.cyrinor.beehive.core.capi.file.FileUtils;
import com.cyrinor.beehive.core.capi.url.URLUtils;
import com.cyrinor.beehive.core.internal.request.ResourceServlet;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.internal.environment.ServerEnvironment;
import com.cyrinor.component.service.capi.service.ServiceDefinition;
import com.google.inject.Module;
import com.google.inject.servlet.GuiceFilter;
import java.util.EnumSet;
import javax.servlet.DispatcherType;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.FilterHolder;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.lang.reflect.Method;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;

public final class Boot
{
    public static final String REGISTRATION = "cartridge.properties";
    private static Boot booted;

    private final List<Properties> registrations = new ArrayList<>();
    private final List<Cartridge> cartridges = new ArrayList<>();
    private final List<String> registered = new ArrayList<>();
    private final Map<String, Object> components = new LinkedHashMap<>();
    private final Map<String, Pipelet> pipelets = new LinkedHashMap<>();
    private Server webServer;

    private Boot()
    {
    }

    /** Boots the host once per process and returns it. */
    public static synchronized Boot start()
    {
        if (booted == null)
        {
            Boot boot = new Boot();
            try
            {
                boot.run();
            }
            catch(Exception e)
            {
                throw new IllegalStateException("Host stand-in failed to start", e);
            }
            booted = boot;
        }
        return booted;
    }

    /** Base URI of the embedded web container, e.g. http://127.0.0.1:41234 (no trailing slash). */
    public String getBaseURI()
    {
        return "http://127.0.0.1:" + ((ServerConnector)webServer.getConnectors()[0]).getLocalPort();
    }

    public List<String> getRegistered()
    {
        return Collections.unmodifiableList(registered);
    }

    /** The registered components that are of the given type (how the host finds a cartridge's implementations). */
    public <T> List<T> getComponents(Class<T> type)
    {
        List<T> found = new ArrayList<>();
        for (Object component : components.values())
        {
            if (type.isInstance(component)) found.add(type.cast(component));
        }
        return found;
    }

    /** The pipelet registered under that name (pipelet.<name>), configured and initialized; or null. */
    public Pipelet getPipelet(String name)
    {
        return pipelets.get(name);
    }

    private static String capitalized(String name)
    {
        return Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }

    private static List<String> list(Properties p, String key)
    {
        List<String> values = new ArrayList<>();
        for (String value : p.getProperty(key, "").split(","))
        {
            if (!value.isBlank()) values.add(value.trim());
        }
        return values;
    }

    private static TreeSet<String> keys(Properties p, String prefix)
    {
        TreeSet<String> keys = new TreeSet<>();
        for (String key : p.stringPropertyNames())
        {
            if (key.startsWith(prefix)) keys.add(key);
        }
        return keys;
    }

    private static Object create(String className) throws ReflectiveOperationException
    {
        return Class.forName(className).getDeclaredConstructor().newInstance();
    }

    private void run() throws Exception
    {
        for (URL url : Collections.list(Boot.class.getClassLoader().getResources(REGISTRATION)))
        {
            try (InputStream in = url.openStream())
            {
                Properties p = new Properties();
                p.load(in);
                registrations.add(p);
            }
        }
        registrations.sort(Comparator.comparing(p -> p.getProperty("name", "")));

        // cluster configuration the cartridges ship (key clusterConfig: class path resources) copied below
        // the cluster configuration directory under their own path
        for (Properties p : registrations)
        {
            for (String resource : list(p, "clusterConfig"))
            {
                java.io.File target = new java.io.File(FileUtils.getClusterConfigDirectory(), resource);
                target.getParentFile().mkdirs();
                try (InputStream in = Boot.class.getClassLoader().getResourceAsStream(resource))
                {
                    if (in == null)
                    {
                        throw new IOException("Missing cluster configuration resource " + resource);
                    }
                    java.nio.file.Files.copy(in, target.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }

        // 1. one injector: host bindings and every cartridge's modules
        List<Module> modules = new ArrayList<>();
        modules.add(new HostModule());
        // the database: every registration's schema, persistent classes and named queries
        modules.add(Persistence.setUp(registrations, registered));
        for (Properties p : registrations)
        {
            for (String module : list(p, "modules"))
            {
                modules.add((Module)create(module));
                registered.add(p.getProperty("name") + " module " + module);
            }
        }
        NamingMgr.initialize(modules);

        // the embedded web container on loopback serves the cartridges' servlet modules (GuiceFilter);
        // port from -Dstandin.http.port, default a free one
        webServer = new Server();
        ServerConnector connector = new ServerConnector(webServer);
        connector.setHost("127.0.0.1");
        connector.setPort(Integer.getInteger("standin.http.port", 0));
        webServer.addConnector(connector);
        ServletContextHandler context = new ServletContextHandler();
        context.addFilter(new FilterHolder(NamingMgr.getManager(GuiceFilter.class)), "/*",
                        EnumSet.of(DispatcherType.REQUEST));
        // the storefront URLs the host serves itself (the payment notification)
        context.addServlet(new ServletHolder(new PaymentProcessor.StorefrontServlet()), "/web/*");
        webServer.setHandler(context);
        webServer.start();
        ServerEnvironment.getInstance().getServerInfo().setPort(connector.getLocalPort());
        registered.add("host web container " + getBaseURI());
        URLUtils.setWebServerURL(getBaseURI());

        // the host's shared directory (fonts/ may hold fonts; static/ holds the files of static URLs):
        // -Dstandin.shared.dir, default a new temporary one
        String shared = System.getProperty("standin.shared.dir");
        File sharedDirectory = shared != null ? new File(shared) : Files.createTempDirectory("standin-shared").toFile();
        new File(sharedDirectory, "fonts").mkdirs();
        FileUtils.setSystemSharedDirectory(sharedDirectory.getPath());
        ResourceServlet.setResourceDirectory(new File(sharedDirectory, "static"));
        registered.add("host shared directory " + sharedDirectory);

        // 2. Cartridge classes: startup hook
        for (Properties p : registrations)
        {
            String cartridge = p.getProperty("cartridge");
            if (cartridge != null)
            {
                Cartridge c = (Cartridge)create(cartridge);
                NamingMgr.injectMembers(c);
                cartridges.add(c);
                registered.add(p.getProperty("name") + " cartridge " + cartridge);
            }
        }
        for (Cartridge c : cartridges)
        {
            c.onStartupHook();
        }

        // components: objects the host creates by name, each property set through its set<Property>(String)
        for (Properties p : registrations)
        {
            for (String key : keys(p, "component."))
            {
                String name = key.substring("component.".length());
                if (name.contains(".")) continue;
                Object component = create(p.getProperty(key));
                NamingMgr.injectMembers(component);
                for (String property : keys(p, key + "."))
                {
                    component.getClass().getMethod("set" + capitalized(property.substring(key.length() + 1)), String.class)
                                    .invoke(component, p.getProperty(property));
                }
                components.put(name, component);
                registered.add(p.getProperty("name") + " component " + name);
            }
        }

        // 3. service definitions by id
        for (Properties p : registrations)
        {
            for (String key : keys(p, "service."))
            {
                String id = key.substring("service.".length());
                ServiceDefinition definition = (ServiceDefinition)create(p.getProperty(key));
                NamingMgr.injectMembers(definition);
                ServiceRegistry.registerDefinition(id, definition);
                registered.add(p.getProperty("name") + " service " + id);
            }
        }
        // business object extension factories by name, asked for extensions by every business object;
        // extensionFactory.<name>.<property>=<other name> hands the other factory to set<Property> (e.g. a delegate),
        // and the other one is then not registered on its own
        Map<String, AbstractBusinessObjectExtensionFactory<?>> factories = new LinkedHashMap<>();
        Map<String, String> owners = new LinkedHashMap<>();
        for (Properties p : registrations)
        {
            for (String key : keys(p, "extensionFactory."))
            {
                String name = key.substring("extensionFactory.".length());
                if (name.contains(".")) continue;
                AbstractBusinessObjectExtensionFactory<?> factory = (AbstractBusinessObjectExtensionFactory<?>)create(p.getProperty(key));
                NamingMgr.injectMembers(factory);
                factories.put(name, factory);
                owners.put(name, p.getProperty("name"));
            }
        }
        Set<String> handedOn = new HashSet<>();
        for (Properties p : registrations)
        {
            for (String key : keys(p, "extensionFactory."))
            {
                String[] parts = key.split("\\.");
                if (parts.length != 3) continue;
                Object other = factories.get(p.getProperty(key));
                Method setter = null;
                for (Method m : factories.get(parts[1]).getClass().getMethods())
                {
                    if (m.getName().equals("set" + capitalized(parts[2])) && m.getParameterCount() == 1
                                    && m.getParameterTypes()[0].isInstance(other)) setter = m;
                }
                if (setter == null) throw new IllegalStateException(key + ": no setter for extension factory " + p.getProperty(key));
                setter.invoke(factories.get(parts[1]), other);
                handedOn.add(p.getProperty(key));
                registered.add(p.getProperty("name") + " " + parts[1] + "." + setter.getName() + " " + p.getProperty(key));
            }
        }
        for (Map.Entry<String, AbstractBusinessObjectExtensionFactory<?>> factory : factories.entrySet())
        {
            if (handedOn.contains(factory.getKey())) continue;
            AbstractBusinessObjectExtensionFactory.register(factory.getValue());
            registered.add(owners.get(factory.getKey()) + " extension factory " + factory.getKey());
        }

        // components handed to a service definition: fulfill.<id>.<requirement> calls add<Requirement>(component)
        for (Properties p : registrations)
        {
            for (String key : keys(p, "fulfill."))
            {
                String id = key.substring("fulfill.".length(), key.lastIndexOf('.'));
                String adder = "add" + capitalized(key.substring(key.lastIndexOf('.') + 1));
                ServiceDefinition definition = ServiceRegistry.getDefinition(id);
                for (String name : list(p, key))
                {
                    Object component = components.get(name);
                    Method method = null;
                    for (Method m : definition.getClass().getMethods())
                    {
                        if (m.getName().equals(adder) && m.getParameterCount() == 1
                                        && m.getParameterTypes()[0].isInstance(component)) method = m;
                    }
                    if (method == null) throw new IllegalStateException(key + ": no " + adder + " for component " + name);
                    method.invoke(definition, component);
                    registered.add(p.getProperty("name") + " " + id + "." + adder + " " + name);
                }
            }
        }

        // 4. database schema created (above): onDBInit; then ready
        for (Cartridge c : cartridges)
        {
            c.onDBInit();
        }
        for (Cartridge c : cartridges)
        {
            c.onReadyHook();
        }
        // 5. pipelets by name: pipelet.<name> its class, pipelet.<name>.<key> its configuration; init() once
        for (Properties p : registrations)
        {
            for (String key : keys(p, "pipelet."))
            {
                String name = key.substring("pipelet.".length());
                if (name.contains(".")) continue;
                Pipelet pipelet = (Pipelet)create(p.getProperty(key));
                NamingMgr.injectMembers(pipelet);
                Properties configuration = new Properties();
                for (String property : keys(p, key + "."))
                {
                    configuration.setProperty(property.substring(key.length() + 1), p.getProperty(property));
                }
                pipelet.setConfiguration(configuration);
                pipelet.init();
                pipelets.put(name, pipelet);
                registered.add(p.getProperty("name") + " pipelet " + name);
            }
        }
        ServerEnvironment.getInstance().setServerStatus("running");
    }
}
