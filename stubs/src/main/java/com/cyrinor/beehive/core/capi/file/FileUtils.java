// Stand-in for the host's file helpers: the system shared directory the boot sets up.
package com.cyrinor.beehive.core.capi.file;

public final class FileUtils
{
    private static volatile String systemSharedDirectory;

    private FileUtils()
    {
    }

    /** The host's shared directory (its "fonts" folder may hold fonts). */
    public static String getSystemSharedDirectory()
    {
        return systemSharedDirectory;
    }

    /** Host side: set by the boot. */
    public static void setSystemSharedDirectory(String directory)
    {
        systemSharedDirectory = directory;
    }
}
