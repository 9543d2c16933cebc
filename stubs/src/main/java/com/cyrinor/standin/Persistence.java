// The host stand-in's persistence set-up: creates the in-process H2 database, runs every registration's schema,
// describes its persistent classes, creates their factories and registers its named queries (README).
package com.cyrinor.standin;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.environment.ORMMgr;
import com.cyrinor.beehive.core.capi.query.QueryMgr;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;
import com.cyrinor.beehive.orm.capi.transaction.TransactionManager;
import com.google.inject.AbstractModule;
import com.google.inject.Module;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

final class Persistence
{
    static final String URL = "jdbc:h2:mem:standin;DB_CLOSE_DELAY=-1";

    private Persistence()
    {
    }

    static String resource(String path) throws IOException
    {
        try (InputStream in = Persistence.class.getClassLoader().getResourceAsStream(path))
        {
            if (in == null) throw new IOException("Missing resource " + path);
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static List<String> list(String value)
    {
        List<String> values = new ArrayList<>();
        for (String v : value == null ? new String[0] : value.split(","))
        {
            if (!v.isBlank()) values.add(v.trim());
        }
        return values;
    }

    /** Sets the database up from the registrations; the module binds the factories and transaction manager. */
    static Module setUp(List<Properties> registrations, List<String> registered) throws Exception
    {
        ORMEngine engine = new ORMEngine(URL);
        ORMMgr.setORMEngine(engine);
        for (Properties p : registrations)
        {
            for (String schema : list(p.getProperty("schema")))
            {
                engine.runScript(resource(schema));
                registered.add(p.getProperty("name") + " schema " + schema);
            }
        }
        List<ClassDescription> described = new ArrayList<>();
        List<Properties> owners = new ArrayList<>();
        for (Properties p : registrations)
        {
            for (String key : p.stringPropertyNames())
            {
                if (!key.startsWith("orm.") || !key.endsWith(".class")) continue;
                String prefix = key.substring(0, key.length() - "class".length());
                String name = prefix.substring("orm.".length(), prefix.length() - 1);
                described.add(engine.describe(name, Class.forName(p.getProperty(key)), Class.forName(p.getProperty(prefix + "factory")),
                                p.getProperty(prefix + "table"), list(p.getProperty(prefix + "key"))));
                owners.add(p);
                registered.add(p.getProperty("name") + " persistent class " + name);
            }
        }
        for (int i = 0; i < described.size(); i++)
        {
            ClassDescription cd = described.get(i);
            Properties p = owners.get(i);
            String prefix = "orm." + cd.getName() + ".relation.";
            for (String key : p.stringPropertyNames())
            {
                if (!key.startsWith(prefix)) continue;
                List<String> parts = Arrays.asList(p.getProperty(key).trim().split(":"));
                cd.addRelation(new RelationDescription(key.substring(prefix.length()), "many".equals(parts.get(0)), parts.get(1), parts.get(2)));
            }
        }
        List<Factory> factories = new ArrayList<>();
        for (ClassDescription cd : described)
        {
            factories.add(engine.createFactory(cd));
        }
        for (Properties p : registrations)
        {
            for (String key : p.stringPropertyNames())
            {
                if (key.startsWith("query."))
                {
                    QueryMgr.register(key.substring("query.".length()), resource(p.getProperty(key)));
                    registered.add(p.getProperty("name") + " query " + key.substring("query.".length()));
                }
            }
        }
        return new AbstractModule()
        {
            @Override
            protected void configure()
            {
                bind(ORMEngine.class).toInstance(engine);
                bind(TransactionManager.class).toInstance(engine.getTransactionManager());
                for (Factory f : factories)
                {
                    // a factory class of its own is injectable; all are found by NamingMgr.lookupFactory
                    if (f.getClass() != Factory.class) bindFactory(f);
                }
            }

            @SuppressWarnings("unchecked")
            private <T> void bindFactory(T factory)
            {
                bind((Class<T>)factory.getClass()).toInstance(factory);
            }
        };
    }
}
