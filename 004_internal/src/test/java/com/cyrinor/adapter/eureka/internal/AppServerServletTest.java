/*
 * Tests the healthcheck and status servlets over the HTTP server that Boot starts. The healthcheck
 * helper sets the global server status and then issues a GET. After each test, the status is reset
 * to "running" and the retry-time setting is cleared, so later tests start from the defaults. The
 * expected mapping is 204 for running, 503 for starting with a Retry-After of 10 or the configured
 * value, 503 without Retry-After for stopping, and 500 for any other status.
 */
package com.cyrinor.adapter.eureka.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrinor.beehive.core.capi.configuration.ConfigurationMgr;
import com.cyrinor.beehive.core.internal.environment.ServerEnvironment;
import com.cyrinor.standin.Boot;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.Optional;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class AppServerServletTest
{
    static Boot boot;

    @BeforeAll
    static void boot()
    {
        boot = Boot.start();
    }

    @AfterEach
    void running()
    {
        ServerEnvironment.getInstance().setServerStatus("running");
        // After this null is put, the next test again expects the default Retry-After of 10.
        ConfigurationMgr.getInstance().getConfiguration().put("cyrinor.healthcheck.suggestedRetryTime", null);
    }

    static HttpResponse<String> get(String path) throws Exception
    {
        // The path is appended directly to the base URI, so it must start with "/".
        return HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(boot.getBaseURI() + path)).build(),
                        HttpResponse.BodyHandlers.ofString());
    }

    static HttpResponse<String> healthcheck(String status) throws Exception
    {
        ServerEnvironment.getInstance().setServerStatus(status);
        return get("/healthcheck");
    }

    @Test
    void healthCheckFollowsServerStatus() throws Exception
    {
        assertEquals(204, healthcheck("running").statusCode());
        HttpResponse<String> starting = healthcheck("starting");
        assertEquals(503, starting.statusCode());
        assertEquals(Optional.of("10"), starting.headers().firstValue("Retry-After"));
        // Once configured, "30" replaces the default of 10 in the Retry-After header.
        ConfigurationMgr.getInstance().getConfiguration().put("cyrinor.healthcheck.suggestedRetryTime", "30");
        assertEquals(Optional.of("30"), healthcheck("starting").headers().firstValue("Retry-After"));
        HttpResponse<String> stopping = healthcheck("stopping");
        assertEquals(503, stopping.statusCode());
        assertTrue(stopping.headers().firstValue("Retry-After").isEmpty());
        // The status check is case-sensitive, so "Running" is an unknown status and yields 500.
        assertEquals(500, healthcheck("Running").statusCode());
    }

    @Test
    void statusShowsServerInformation() throws Exception
    {
        // A parameter added to the server information is expected to appear in the JSON under
        // "parameters".
        ServerEnvironment.getInstance().getServerInfo().getParameters().put("cluster", "blue");
        HttpResponse<String> response = get("/status/AppserverStatusServlet");
        assertEquals(200, response.statusCode());
        JsonNode status = new ObjectMapper().readTree(response.body());
        // The reported port must equal the port of the base URI, and the reported name must be
        // "appserver0".
        assertEquals(URI.create(boot.getBaseURI()).getPort(), status.path("port").asInt());
        assertEquals("appserver0", status.path("name").asText());
        assertEquals("blue", status.path("parameters").path("cluster").asText());
    }
}
