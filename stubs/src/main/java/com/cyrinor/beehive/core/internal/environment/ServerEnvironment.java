// Stand-in for the host's server environment: the server's status ("starting", "running", "stopping") and its
// server information bean.
package com.cyrinor.beehive.core.internal.environment;

import com.cyrinor.beehive.core.internal.registration.ServerInformation;

public class ServerEnvironment
{
    private static final ServerEnvironment INSTANCE = new ServerEnvironment();

    private volatile String serverStatus = "starting";
    private final ServerInformation serverInfo = new ServerInformation();

    public static ServerEnvironment getInstance()
    {
        return INSTANCE;
    }

    public String getServerStatus()
    {
        return serverStatus;
    }

    /** Host side: the boot sets "running" once every cartridge is ready. */
    public void setServerStatus(String serverStatus)
    {
        this.serverStatus = serverStatus;
    }

    public ServerInformation getServerInfo()
    {
        return serverInfo;
    }

    /** The host name the server is reached at: this machine's loopback. */
    public String getHost()
    {
        return "127.0.0.1";
    }

    /** A server property: the system property of that name. */
    public String getProperty(String key)
    {
        return System.getProperty(key);
    }
}
