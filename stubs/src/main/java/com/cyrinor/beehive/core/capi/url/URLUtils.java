// Stand-in for the host's URL helpers: the web server's URL and the path static files are served under.
package com.cyrinor.beehive.core.capi.url;

public final class URLUtils
{
    private static volatile String webServerURL;

    private URLUtils()
    {
    }

    /** The host's web server, e.g. http://127.0.0.1:41234 (set by the boot). */
    public static String getWebServerURL()
    {
        return webServerURL;
    }

    /** Host side: set by the boot once the web container runs. */
    public static void setWebServerURL(String url)
    {
        webServerURL = url;
    }

    /** URL path prefix of static files. */
    public static String getStaticPath()
    {
        return "/static";
    }
}
