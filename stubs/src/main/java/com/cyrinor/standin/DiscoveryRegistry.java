// Stand-in for the discovery (Eureka) registry server, on a loopback port: holds the instances the clients
// register (JSON as sent), answers renew and cancel for them, and lists all applications or one (REST under /eureka/).
package com.cyrinor.standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

public final class DiscoveryRegistry
{
    private static final String PATH = "/eureka/apps/";
    private static final ObjectMapper MAPPER = new ObjectMapper();

    /** application name (upper case) to instance id to the instance as registered */
    private final Map<String, Map<String, JsonNode>> applications = new ConcurrentHashMap<>();
    private final HttpServer server;

    private DiscoveryRegistry() throws IOException
    {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext(PATH, this::handle);
        server.start();
    }

    /** Starts a registry on a free loopback port. */
    public static DiscoveryRegistry start() throws IOException
    {
        return new DiscoveryRegistry();
    }

    /** The service URL a client is pointed at (eureka.serviceUrl.default). */
    public String getServiceUrl()
    {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/eureka/";
    }

    /** The instances held for an application. */
    public List<JsonNode> getInstances(String appName)
    {
        return new ArrayList<>(applications.getOrDefault(appName.toUpperCase(Locale.ROOT), Map.of()).values());
    }

    private void handle(HttpExchange exchange) throws IOException
    {
        String[] path = exchange.getRequestURI().getPath().substring(PATH.length()).split("/");
        String app = path[0].toUpperCase(Locale.ROOT);
        String method = exchange.getRequestMethod();
        int status = 404;
        JsonNode answer = null;
        if ("POST".equals(method) && path.length == 1 && !app.isEmpty())
        {
            try (InputStream in = exchange.getRequestBody())
            {
                JsonNode instance = MAPPER.readTree(in).path("instance");
                String id = instance.path("instanceId").asText(instance.path("hostName").asText());
                applications.computeIfAbsent(app, a -> new ConcurrentHashMap<>()).put(id, instance);
                status = 204;
            }
        }
        else if ("PUT".equals(method) && path.length == 2)
        {
            // renewal: known instances only, an unknown one makes the client register again
            status = applications.getOrDefault(app, Map.of()).containsKey(path[1]) ? 200 : 404;
        }
        else if ("DELETE".equals(method) && path.length == 2)
        {
            status = applications.getOrDefault(app, Map.of()).remove(path[1]) != null ? 200 : 404;
        }
        else if ("GET".equals(method) && app.isEmpty())
        {
            ObjectNode all = MAPPER.createObjectNode();
            ArrayNode list = all.putArray("application");
            int count = 0;
            for (Map.Entry<String, Map<String, JsonNode>> entry : new TreeMap<>(applications).entrySet())
            {
                if (!entry.getValue().isEmpty())
                {
                    list.add(application(entry.getKey()));
                    count += entry.getValue().size();
                }
            }
            all.put("versions__delta", "1");
            // Every held instance is counted as UP whatever status it was registered with, whereas
            // the Eureka server counts instances per status.
            all.put("apps__hashcode", "UP_" + count + "_");
            answer = MAPPER.createObjectNode().set("applications", all);
            status = 200;
        }
        else if ("GET".equals(method) && path.length == 1 && !"DELTA".equals(app)
                        && !applications.getOrDefault(app, Map.of()).isEmpty())
        {
            answer = MAPPER.createObjectNode().set("application", application(app));
            status = 200;
        }
        byte[] body = answer == null ? new byte[0] : MAPPER.writeValueAsBytes(answer);
        if (answer != null)
        {
            exchange.getResponseHeaders().set("Content-Type", "application/json");
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody())
        {
            out.write(body);
        }
    }

    private ObjectNode application(String app)
    {
        ObjectNode application = MAPPER.createObjectNode();
        application.put("name", app);
        ArrayNode instances = application.putArray("instance");
        applications.getOrDefault(app, Map.of()).values().forEach(instances::add);
        return application;
    }
}
