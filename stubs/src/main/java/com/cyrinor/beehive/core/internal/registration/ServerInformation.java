// Stand-in for the host's server information bean: what describes one application server (host, port,
// protocol, installation, name, processors, version). Defaults describe this process on loopback; the boot sets
// the port of its web container.
package com.cyrinor.beehive.core.internal.registration;

import com.cyrinor.beehive.core.internal.environment.ExtendedVersionInformation;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ServerInformation
{
    private String hostName = "127.0.0.1";
    private String host = "127.0.0.1";
    private String protocol = "http";
    private int port;
    private String installationID = "standin";
    private String name = "appserver0";
    private String serverID;
    private String serverGroups;
    private String path;
    private String type = "appserver";
    private String dataCenter;
    private String os = System.getProperty("os.name");
    private Date startDate = new Date();
    private boolean jobProcessorEnabled;
    private int availableProcessorCores = Runtime.getRuntime().availableProcessors();
    private int usedProcessorCores;
    private String usedProcessorCoresMask;
    private int availableCPUs = Runtime.getRuntime().availableProcessors();
    private int usedCPUs;
    private String usedCPUsMask;
    private Map<String, Object> parameters = new HashMap<>();
    private ExtendedVersionInformation extendedVersionInformation;

    public String getHostName()
    {
        return hostName;
    }

    public void setHostName(String hostName)
    {
        this.hostName = hostName;
    }

    public String getHost()
    {
        return host;
    }

    public String getProtocol()
    {
        return protocol;
    }

    public void setProtocol(String protocol)
    {
        this.protocol = protocol;
    }

    public int getPort()
    {
        return port;
    }

    public void setPort(int port)
    {
        this.port = port;
    }

    public String getInstallationID()
    {
        return installationID;
    }

    public void setInstallationID(String installationID)
    {
        this.installationID = installationID;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getServerID()
    {
        return serverID;
    }

    public String getServerGroups()
    {
        return serverGroups;
    }

    public String getPath()
    {
        return path;
    }

    public String getType()
    {
        return type;
    }

    public String getDataCenter()
    {
        return dataCenter;
    }

    public String getOS()
    {
        return os;
    }

    public Date getStartDate()
    {
        return startDate;
    }

    public boolean isJobProcessorEnabled()
    {
        return jobProcessorEnabled;
    }

    public int getAvailableProcessorCores()
    {
        return availableProcessorCores;
    }

    public int getUsedProcessorCores()
    {
        return usedProcessorCores;
    }

    public String getUsedProcessorCoresMask()
    {
        return usedProcessorCoresMask;
    }

    public int getAvailableCPUs()
    {
        return availableCPUs;
    }

    public int getUsedCPUs()
    {
        return usedCPUs;
    }

    public String getUsedCPUsMask()
    {
        return usedCPUsMask;
    }

    public Map<String, Object> getParameters()
    {
        return parameters;
    }

    public ExtendedVersionInformation getExtendedVersionInformation()
    {
        return extendedVersionInformation;
    }

    public void setExtendedVersionInformation(ExtendedVersionInformation extendedVersionInformation)
    {
        this.extendedVersionInformation = extendedVersionInformation;
    }
}
