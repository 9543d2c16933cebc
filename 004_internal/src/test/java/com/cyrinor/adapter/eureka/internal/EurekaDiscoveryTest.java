package com.cyrinor.adapter.eureka.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrinor.adapter.eureka.internal.configuration.EurekaExternalServiceConfiguration;
import com.cyrinor.adapter.eureka.internal.registration.CyrinorEurekaServerClientConfig;
import com.cyrinor.adapter.eureka.internal.registration.ServerInformation2EurekaInstanceConfig.ServerInformation2EurekaInstanceConfigFactory;
import com.cyrinor.beehive.core.capi.configuration.ConfigurationMgr;
import com.cyrinor.beehive.core.capi.configuration.ExternalConfigurationMgr;
import com.cyrinor.beehive.core.capi.environment.PropertyMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.internal.environment.ExtendedVersionInformation;
import com.cyrinor.beehive.core.internal.environment.ServerEnvironment;
import com.cyrinor.beehive.core.internal.registration.ServerInformation;
import com.cyrinor.common.webinterface.capi.ServiceNameProvider;
import com.cyrinor.common.webinterface.capi.ServiceURIResolver;
import com.cyrinor.common.webinterface.capi.WebTargetConfigurator;
import com.cyrinor.standin.Boot;
import com.cyrinor.standin.DiscoveryRegistry;
import com.netflix.appinfo.EurekaInstanceConfig;
import com.netflix.appinfo.InstanceInfo;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;
import javax.ws.rs.client.ClientBuilder;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class EurekaDiscoveryTest
{
    static DiscoveryRegistry registry;
    static HttpServer orders;
    /**
     * An AtomicReference is used because the server's handler thread writes the value while the
     * JUnit thread reads it.
     */
    static final AtomicReference<String> instanceHeader = new AtomicReference<>();
    static EurekaExternalServiceConfiguration local;

    /**
     * Installation ID is fixed to "inst", so the instance IDs asserted below take the form
     * host_inst_name, e.g. "x1_inst_as1".
     */
    static ServerInformation server(String host, String name, int port)
    {
        ServerInformation info = new ServerInformation();
        info.setHostName(host);
        info.setInstallationID("inst");
        info.setName(name);
        info.setPort(port);
        return info;
    }

    /**
     * Only the constructor's side effect is used; the configuration object is not kept.
     * registrationName ends up as the application name, as "AS" shows in
     * instanceConfigDescribesServer.
     */
    static void register(String registrationName, ServerInformation info)
    {
        new EurekaExternalServiceConfiguration(
                        NamingMgr.getManager(ServerInformation2EurekaInstanceConfigFactory.class).create(registrationName, info));
    }

    @BeforeAll
    static void boot() throws Exception
    {
        Boot.start();
        registry = DiscoveryRegistry.start();
        // Set before any registration or lookup so every client built afterwards talks to this
        // registry.
        PropertyMgr.getInstance().setProperty("eureka.serviceUrl.default", registry.getServiceUrl());
        // the orders service answers on loopback and keeps the instance header it is sent
        orders = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        orders.createContext("/", exchange -> {
            instanceHeader.set(exchange.getRequestHeaders().getFirst("IS-INSTANCE_ID"));
            // The handler keeps only the header of the latest request; -1 sends a 204 with no
            // body.
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        orders.start();
        // other servers register with the registry (their clients keep running until the test JVM ends)
        register("CLUSTER", server("x1", "as1", 8080));
        register("CLUSTER", server("x2", "as1", 8080));
        register("orders", server("127.0.0.1", "om", orders.getAddress().getPort()));
        // Polls at most 100 times at 100 ms, about 10 seconds, until the two CLUSTER instances and
        // the orders instance are listed. The lookup uses "ORDERS" although "orders" was
        // registered. On timeout the loop just ends, and later assertions fail instead.
        for (int i = 0; i < 100 && registry.getInstances("CLUSTER").size() + registry.getInstances("ORDERS").size() < 3; i++)
        {
            Thread.sleep(100);
        }
        // the local instance configuration fetches the registry when first used
        local = (EurekaExternalServiceConfiguration)ExternalConfigurationMgr.getInstance().getInstanceConfiguration();
    }

    @AfterAll
    static void stop()
    {
        // Stops the orders server immediately; the registered clients are not stopped here.
        orders.stop(0);
    }

    @Test
    void instanceConfigDescribesServer()
    {
        ServerInformation info = server("h1", "as1", 8443);
        info.setProtocol("https");
        // A null parameter value is expected in the metadata as the string "null" under the
        // "Parameters_" prefixed key.
        info.getParameters().put("zone", null);
        ExtendedVersionInformation version = new ExtendedVersionInformation();
        version.setVersion("7.10");
        info.setExtendedVersionInformation(version);
        // Protocol "https" is expected to enable only the secure port, carrying 8443, and disable
        // the non-secure one.
        EurekaInstanceConfig config = NamingMgr.getManager(ServerInformation2EurekaInstanceConfigFactory.class)
                        .create("AS", info).toEurekaInstanceConfig();
        assertEquals("h1_inst_as1", config.getInstanceId());
        assertEquals("AS", config.getAppname());
        assertTrue(config.getSecurePortEnabled());
        assertEquals(8443, config.getSecurePort());
        assertFalse(config.isNonSecurePortEnabled());
        assertEquals("/healthcheck", config.getHealthCheckUrlPath());
        assertEquals("/status", config.getStatusPageUrlPath());
        Map<String, String> metadata = config.getMetadataMap();
        assertEquals("null", metadata.get("Parameters_zone"));
        assertEquals("7.10", metadata.get("version"));
        assertEquals("as1", metadata.get("name"));
        // Fields that were never set on ServerInformation must be absent from the metadata, not
        // present with empty values.
        assertFalse(metadata.containsKey("jobProcessorEnabled"));
        assertFalse(metadata.containsKey("usedCPUs"));
    }

    @Test
    void clientConfigTakesCommaSeparatedServers()
    {
        String registryUrl = PropertyMgr.getInstance().getProperty("eureka.serviceUrl.default");
        try
        {
            // The list contains an empty entry and a duplicate; the expected result drops both and
            // keeps first-seen order.
            PropertyMgr.getInstance().setProperty("eureka.serviceUrl.default", "http://a/eureka/,,http://b/eureka/,http://a/eureka/");
            assertEquals(List.of("http://a/eureka/", "http://b/eureka/"),
                            new CyrinorEurekaServerClientConfig().getEurekaServerServiceUrls("defaultZone"));
        }
        finally
        {
            // Restored in finally because tests run in no fixed order and the others still need
            // the real registry URL.
            PropertyMgr.getInstance().setProperty("eureka.serviceUrl.default", registryUrl);
        }
    }

    @Test
    void serverInstancesOfRegisteredApplication()
    {
        // Compared as a set since the registry returns instances in no guaranteed order; an
        // unknown application gives an empty result, not null.
        Set<String> ids = local.getServerInstances("CLUSTER").stream().map(InstanceInfo::getId).collect(Collectors.toSet());
        assertEquals(Set.of("x1_inst_as1", "x2_inst_as1"), ids);
        assertTrue(local.getServerInstances("NOPE").isEmpty());
    }

    @Test
    void localInstanceIsRegistered() throws Exception
    {
        String id = "127.0.0.1_standin_appserver0";
        assertEquals(id, local.getInstanceInfo().getId());
        assertEquals("appserver0", NamingMgr.getManager(ServiceNameProvider.class).getServiceName());
        // The local instance registers asynchronously, so the test polls up to about 10 seconds
        // before reading it.
        for (int i = 0; i < 100 && registry.getInstances("appserver0").isEmpty(); i++)
        {
            Thread.sleep(100);
        }
        assertEquals(id, registry.getInstances("APPSERVER0").get(0).path("instanceId").asText());
        // In the registry's JSON the port value sits under a "$" child node.
        assertEquals(ServerEnvironment.getInstance().getServerInfo().getPort(),
                        registry.getInstances("APPSERVER0").get(0).path("port").path("$").asInt());
    }

    @Test
    void serviceURIsResolveToRegisteredInstance()
    {
        ServiceURIResolver resolver = NamingMgr.getManager(ServiceURIResolver.class);
        String base = "http://127.0.0.1:" + orders.getAddress().getPort();
        // Path, query and fragment are kept, and percent-encoded characters stay encoded in the
        // resolved URI.
        assertEquals(URI.create(base + "/api/x?q=1#f"), resolver.resolveURI(URI.create("service://orders/api/x?q=1#f")));
        assertEquals(URI.create(base + "/api/a%20b?q=x%26y"), resolver.resolveURI(URI.create("service://orders/api/a%20b?q=x%26y")));
        // The configuration key maps alias "shop" to the "orders" service; with no path, the bare
        // base URI results.
        ConfigurationMgr.getInstance().getConfiguration().put("cyrinor.naming.service.shop", "orders");
        assertEquals(URI.create(base), resolver.resolveURI(URI.create("service://shop")));
        // A non-service scheme and an unregistered service name both resolve to null.
        assertNull(resolver.resolveURI(URI.create("http://orders/api/x")));
        assertNull(resolver.resolveURI(URI.create("service://unknown/api/x")));
    }

    @Test
    void restCallsCarryLocalInstanceId()
    {
        URI uri = NamingMgr.getManager(ServiceURIResolver.class).resolveURI(URI.create("service://orders/api/orders"));
        // The configurator is expected to add the local instance ID header; the 204 status and the
        // recorded header confirm the request reached the orders server with it.
        int status = NamingMgr.getManager(WebTargetConfigurator.class).configure(ClientBuilder.newClient().target(uri))
                        .request().get().getStatus();
        assertEquals(204, status);
        assertEquals("127.0.0.1_standin_appserver0", instanceHeader.get());
    }
}
