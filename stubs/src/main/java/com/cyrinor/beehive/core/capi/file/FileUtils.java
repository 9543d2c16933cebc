// Stand-in for the host's file helpers: the system shared directory the boot sets up.
package com.cyrinor.beehive.core.capi.file;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public final class FileUtils
{
    private static File serverDirectory;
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

    /** The server's own folder (index folders, cluster configuration): -Dstandin.server.dir or a new temporary one. */
    public static synchronized File getServerDirectory()
    {
        if (serverDirectory == null)
        {
            try
            {
                String dir = System.getProperty("standin.server.dir");
                serverDirectory = dir != null ? new File(dir) : Files.createTempDirectory("standin-server").toFile();
                serverDirectory.mkdirs();
            }
            catch(IOException e)
            {
                throw new UncheckedIOException(e);
            }
        }
        return serverDirectory;
    }

    /** The cluster configuration folder, filled by the boot from the cartridges' clusterConfig resources. */
    public static String getClusterConfigDirectory()
    {
        return new File(getServerDirectory(), "config/cluster").getAbsolutePath();
    }

    public static void copyFile(File source, File target) throws IOException
    {
        target.getParentFile().mkdirs();
        Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    /** Closes quietly (null and failures are ignored). */
    public static void close(Closeable closeable)
    {
        try
        {
            if (closeable != null) closeable.close();
        }
        catch(IOException e)
        {
            // nothing to do
        }
    }
}
