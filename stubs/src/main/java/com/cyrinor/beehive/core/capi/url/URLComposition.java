// Stand-in for the host's URL composition: the absolute URL of a pipeline of a site on the host's web server,
// <scheme>://<host>[:<port>]/web/<site>/<locale>/<currency>/<pipeline>?<parameters> (a part not given: the web
// container's, "-" for locale and currency).
package com.cyrinor.beehive.core.capi.url;

import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class URLComposition
{
    public String createURL(String protocol, String host, String port, Action action, Parameters parameters)
    {
        URI server = URI.create(URLUtils.getWebServerURL());
        StringBuilder url = new StringBuilder(empty(protocol) ? server.getScheme() : protocol).append("://");
        url.append(empty(host) ? server.getHost() : host);
        if (empty(host) && empty(port))
        {
            url.append(':').append(server.getPort());
        }
        else if (!empty(port))
        {
            url.append(':').append(port);
        }
        url.append("/web/").append(encode(action.getDomainName()));
        url.append('/').append(empty(action.getLocaleID()) ? "-" : encode(action.getLocaleID()));
        url.append('/').append(empty(action.getCurrency()) ? "-" : encode(action.getCurrency()));
        url.append('/').append(encode(action.getPipeline()));
        char separator = '?';
        for (Map.Entry<String, String> p : parameters.getParameters())
        {
            url.append(separator).append(encode(p.getKey())).append('=').append(encode(p.getValue()));
            separator = '&';
        }
        return url.toString();
    }

    private static boolean empty(String s)
    {
        return s == null || s.isEmpty();
    }

    private static String encode(String s)
    {
        return URLEncoder.encode(s == null ? "" : s, StandardCharsets.UTF_8);
    }
}
