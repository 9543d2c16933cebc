/*
 * Builds Server objects for a domain's Solr instance and works out where that instance lives. The
 * two-argument get resolves a base URL from the site configuration, an external service registry,
 * or the local host and connector port. It then delegates to the three-argument get, which reuses
 * or creates one pooled HttpClient per base URL. That get returns an anonymous ServerImpl whose
 * getSolrServer builds a new HttpSolrServer on that shared client for each operation.
 * getClusterNodes resolves node URLs in a similar way, and the static connector port lookup is
 * shared by both paths and by all instances.
 */
package com.cyrinor.adapter.search_solr.server.impl;

import com.cyrinor.adapter.search_solr.internal.SolrCoreAdmin;
import com.cyrinor.adapter.search_solr.server.Server;
import com.cyrinor.adapter.search_solr.server.SolrServerProvider;
import com.cyrinor.beehive.configuration.capi.common.Configuration;
import com.cyrinor.beehive.core.capi.configuration.ConfigurationMgr;
import com.cyrinor.beehive.core.capi.configuration.ExternalConfigurationMgr;
import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.CurrentApplicationProvider;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.internal.environment.ServerEnvironment;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileReader;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import org.apache.http.client.HttpClient;
import org.apache.solr.client.solrj.SolrServer;
import org.apache.solr.client.solrj.impl.HttpClientUtil;
import org.apache.solr.client.solrj.impl.HttpSolrServer;
import org.apache.solr.common.params.ModifiableSolrParams;

public class ProviderImpl implements SolrServerProvider
{
    
    /**
     * Shared by all instances: it is set once a lookup finds a port and stays null while none
     * does, so a failed lookup is tried again on the next call.
     */
    private static String httpConnectorPortString = null;
    
    private CurrentApplicationProvider applProvider;
    
    // LRU cache of http clients per server URL, holding at most 10 entries
    private Map<String, HttpClient> cache = new LinkedHashMap<String, HttpClient>(11, 0.75f, true)
    {
        
        private static final long serialVersionUID = 1L;
        
        // The third constructor argument (true) selects access order, so both get and put move an
        // entry to the end and the eldest entry is the least recently used. When a put makes the
        // size 11, that entry is dropped.
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, HttpClient> eldest)
        {
            return (size() > 10);
        }
        
    };
    
    /**
     * Package-private constructor used by injection; the provider supplies the current application
     * whose configuration holds the timeout settings.
     */
    @Inject
    ProviderImpl(CurrentApplicationProvider applProvider)
    {
        this.applProvider = applProvider;
    }
    
    public Server get(Domain domain, String indexCore)
    {
        String sUrl = getSolrServerURL(domain);
        return get(domain, indexCore, sUrl);
    }
    
    /**
     * The cache key is the URL alone, so different cores on one server share a client. Timeouts
     * are read from configuration only when the client is created, so later configuration changes
     * do not reach a URL that is already cached.
     */
    public Server get(Domain domain, final String indexCore, final String sUrl)
    {
        
        Application application = applProvider.get();
        final Configuration configuration = application.getConfiguration();
        
        HttpClient cachedClient;
        // The check, put and get run under one lock, so concurrent callers for the same URL cannot
        // each create a client, and an eviction cannot happen between the put and the get.
        synchronized (cache)
        {
            if (!cache.containsKey(sUrl))
            {
                ModifiableSolrParams params = new ModifiableSolrParams();
                
                // Pool limits: 128 connections in total and 32 per host; redirects are not
                // followed.
                params.set(HttpClientUtil.PROP_MAX_CONNECTIONS, 128);
                params.set(HttpClientUtil.PROP_MAX_CONNECTIONS_PER_HOST, 32);
                params.set(HttpClientUtil.PROP_FOLLOW_REDIRECTS, false);
                
                HttpClient client = HttpClientUtil.createClient(params);
                // The configuration values are in seconds and are converted to milliseconds: the
                // defaults give 15 × 1000 = 15000 ms to connect and 30 × 1000 = 30000 ms for
                // socket reads.
                HttpClientUtil.setConnectionTimeout(client,
                                (1000 * configuration.getInteger("solr.ConnectionTimeout", 15).intValue()));
                HttpClientUtil.setSoTimeout(client,
                                (1000 * configuration.getInteger("solr.SocketTimeout", 30).intValue()));
                cache.put(sUrl, client);
            }
            cachedClient = cache.get(sUrl);
        }
        
        final HttpClient client = cachedClient;
        
        // The anonymous subclass captures sUrl, indexCore, the pooled client and the
        // configuration, so each returned Server is bound to one URL and core.
        return new ServerImpl()
        {
            // Probes the base URL with a plain URLConnection rather than the pooled client, and
            // never the core path. Any exception while connecting or reading content, including a
            // timeout, gives false instead of being thrown.
            public boolean isServerAvailable()
            {
                try
                {
                    URL url = new URL(sUrl);
                    URLConnection connection = url.openConnection();
                    // Both timeouts default to 15 seconds here, so an unset configuration gives
                    // 15000 ms each.
                    connection.setConnectTimeout(1000 * configuration.getInteger("solr.ConnectionTimeout", 15).intValue());
                    connection.setReadTimeout(1000 * configuration.getInteger("solr.SocketTimeout", 15).intValue());
                    Object content = connection.getContent();
                    // Closing the returned content, when it is a stream, releases the connection's
                    // input.
                    if (content instanceof Closeable)
                    {
                        ((Closeable) content).close();
                    }
                }
                catch (Exception e)
                {
                    return false;
                }
                
                return true;
            }
            
            protected SolrServer getSolrServer()
            {
                if (indexCore != null)
                {
                    return new HttpSolrServer(sUrl + "/" + indexCore, client);
                }
                else
                {
                    return new HttpSolrServer(sUrl, client);
                }
            }
        };
    }
    
    private String getSolrServerURL(Domain domain)
    {
        ConfigurationMgr configMgr = ConfigurationMgr.getInstance();
        
        URI externalServiceURL = null;
        
        String registryName = configMgr.getConfiguration(domain.getSite()).getString("solr.SolrServerRegistryName");
        if (null != registryName)
            externalServiceURL = ExternalConfigurationMgr.getInstance().getExternalServiceURI(registryName);
        
        String prefURL = (null != externalServiceURL) ? externalServiceURL.toString()
                                        : configMgr.getConfiguration(domain.getSite()).getString("solr.SolrServerURL");
        String prefContextPath = configMgr.getConfiguration(domain.getSite()).getString("solr.SolrServerContextPath");
        
        if (prefURL == null || "".equals(prefURL.trim()))
        {
            ServerEnvironment se = ServerEnvironment.getInstance();
            prefURL = "http://" + se.getHost() + ":" + getHttpConnectorPort();
        }
        if (prefContextPath != null)
        {
            if (prefContextPath.startsWith("/"))
                prefURL += prefContextPath;
            else
                prefURL += ("/" + prefContextPath);
        }
        else
        {
            prefURL += "/solr";
        }
        return prefURL;
    }
    
    /**
     * The context path is normalized as in getSolrServerURL. Nodes come from every URI the
     * registry reports when a registry name is set. Otherwise they come from
     * solr.SolrClusterNodeURLs, and otherwise from the local host alone. The set keeps insertion
     * order.
     */
    @Override
    public Collection<String> getClusterNodes(Domain domain)
    {
        Set<String> clusterNodesSet = new LinkedHashSet<>(); // to prevent duplicates
        ConfigurationMgr configMgr = ConfigurationMgr.getInstance();
        
        String prefContextPath = configMgr.getConfiguration(domain.getSite()).getString("solr.SolrServerContextPath");
        if (prefContextPath != null)
        {
            if (!prefContextPath.startsWith("/"))
            {
                prefContextPath = "/" + prefContextPath;
            }
        }
        else
        {
            prefContextPath = "/solr";
        }
        
        String registryName = configMgr.getConfiguration(domain.getSite()).getString("solr.SolrServerRegistryName");
        if (null != registryName)
        {
            // The lambda needs an effectively final variable, and prefContextPath is reassigned
            // above.
            final String contextPath = prefContextPath;
            ExternalConfigurationMgr.getInstance().visitExternalServiceURIs(registryName,
                            url -> clusterNodesSet.add(url.toString() + contextPath));
        }
        else
        {
            String cNodes = configMgr.getConfiguration(domain.getSite()).getString("solr.SolrClusterNodeURLs");
            if (cNodes != null && !"".equals(cNodes.trim()))
            {
                String[] nodes = cNodes.split(";|,"); // split using ';' or ','
                for (int i = 0; i < nodes.length; i++)
                    clusterNodesSet.add(nodes[i].trim() + prefContextPath);
            }
            else
            {
                ServerEnvironment se = ServerEnvironment.getInstance();
                clusterNodesSet.add("http://" + se.getHost() + ":" + getHttpConnectorPort() + prefContextPath);
            }
        }
        
        return clusterNodesSet;
    }
    
    /**
     * Lookup order: cached value, then the cyrinor.tomcat.http.connector.port property, then
     * conf/server.xml under catalina.base. May return null.
     */
    public static String getHttpConnectorPort()
    {
        if (httpConnectorPortString != null)
        {
            return httpConnectorPortString;
        }
        String httpConnectorPort = ServerEnvironment.getInstance().getProperty(
                        "cyrinor.tomcat.http.connector.port");
        if (httpConnectorPort != null)
        {
            httpConnectorPortString = httpConnectorPort;
            return httpConnectorPortString;
        }
        try
        {
            // Tomcat's base directory from the catalina.base system property, under which
            // conf/server.xml is read.
            String baseDir = System.getProperty("catalina.base");
            
            String serverFileStr = baseDir + File.separator + "conf" + File.separator + "server.xml";
            
            File serverFile = new File(serverFileStr);
            if (serverFile.exists() && serverFile.canRead())
            {
                BufferedReader reader = new BufferedReader(new FileReader(serverFile));
                String line;
                int startIdx;
                int endIdx;
                String portStr;
                boolean connectorFound = false;
                
                try
                {
                    while ((line = reader.readLine()) != null)
                    {
                        // Once any line contains "Connector" after its first character, the scan
                        // stays in this mode until the end of the file. The first later line, or
                        // that same line, with port=" after its first character supplies the port.
                        // Example: the line <Connector port="8080" protocol="HTTP/1.1"> yields
                        // "8080".
                        if (line.indexOf("Connector") > 0)
                        {
                            connectorFound = true;
                        }
                        if (connectorFound)
                        {
                            portStr = "port=\"";
                            startIdx = line.indexOf(portStr);
                            if (startIdx > 0)
                            {
                                startIdx += portStr.length();
                                endIdx = line.indexOf("\"", startIdx);
                                httpConnectorPortString = line.substring(startIdx, endIdx);
                                break;
                            }
                        }
                    }
                }
                finally
                {
                    reader.close();
                }
            }
        }
        catch (Exception e)
        {
            // Any failure is logged and not rethrown, so the method returns whatever value was
            // cached, possibly null.
            Logger.error(SolrCoreAdmin.class, "Can't get Catalina port.", e);
        }
        return httpConnectorPortString;
    }
}
