// Stand-in for the outside Solr search server: where solr-core is on the class path (013_searchsolr's tests,
// the start), the host web container serves a real in-process Solr under /solr on loopback; its home is a
// folder below the server folder holding a bare solr.xml, cores are created through CoreAdmin.
package com.cyrinor.standin;

import com.cyrinor.beehive.core.capi.file.FileUtils;
import com.google.inject.Singleton;
import com.google.inject.servlet.ServletModule;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import javax.servlet.Filter;

public class SolrServerModule extends ServletModule
{
    static final String FILTER = "org.apache.solr.servlet.SolrDispatchFilter";

    /** Whether solr-core is on the class path. */
    static boolean isAvailable()
    {
        try
        {
            Class.forName(FILTER, false, SolrServerModule.class.getClassLoader());
            return true;
        }
        catch(ClassNotFoundException e)
        {
            return false;
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void configureServlets()
    {
        try
        {
            File home = new File(FileUtils.getServerDirectory(), "solr");
            home.mkdirs();
            Files.write(new File(home, "solr.xml").toPath(), "<solr persistent=\"false\"><cores adminPath=\"/admin/cores\"/></solr>\n".getBytes(StandardCharsets.UTF_8));
            System.setProperty("solr.solr.home", home.getAbsolutePath());
            Class<? extends Filter> filter = (Class<? extends Filter>)Class.forName(FILTER);
            bind(filter).in(Singleton.class);
            filter("/solr/*").through(filter, Map.of("path-prefix", "/solr"));
        }
        catch(IOException e)
        {
            throw new UncheckedIOException(e);
        }
        catch(ClassNotFoundException e)
        {
            throw new IllegalStateException(e);
        }
    }
}
