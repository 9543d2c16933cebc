// Stand-in for the host's static resource servlet: maps a static URL path to a file under the static folder.
package com.cyrinor.beehive.core.internal.request;

import com.cyrinor.beehive.core.capi.url.URLUtils;
import java.io.File;

public class ResourceServlet
{
    private static volatile File resourceDirectory;

    /** Host side: the folder static URLs are served from (set by the boot). */
    public static void setResourceDirectory(File directory)
    {
        resourceDirectory = directory;
    }

    public static File getResourceDirectory()
    {
        return resourceDirectory;
    }

    /** The file a static URL path (e.g. /static/img/logo.png) names, or null if there is none. */
    public File lookupResourceFromURL(String urlPath)
    {
        String prefix = URLUtils.getStaticPath();
        if (resourceDirectory == null || urlPath == null || !urlPath.toLowerCase().startsWith(prefix.toLowerCase()))
        {
            return null;
        }
        File file = new File(resourceDirectory, urlPath.substring(prefix.length()));
        return file.isFile() ? file : null;
    }
}
