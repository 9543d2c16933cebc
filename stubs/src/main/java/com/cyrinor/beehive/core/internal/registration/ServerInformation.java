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

    public void setHost(String host)
    {
        this.host = host;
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

    public void setServerID(String serverID)
    {
        this.serverID = serverID;
    }

    public String getServerGroups()
    {
        return serverGroups;
    }

    public void setServerGroups(String serverGroups)
    {
        this.serverGroups = serverGroups;
    }

    public String getPath()
    {
        return path;
    }

    public void setPath(String path)
    {
        this.path = path;
    }

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public String getDataCenter()
    {
        return dataCenter;
    }

    public void setDataCenter(String dataCenter)
    {
        this.dataCenter = dataCenter;
    }

    public String getOS()
    {
        return os;
    }

    public void setOS(String os)
    {
        this.os = os;
    }

    public Date getStartDate()
    {
        return startDate;
    }

    public void setStartDate(Date startDate)
    {
        this.startDate = startDate;
    }

    public boolean isJobProcessorEnabled()
    {
        return jobProcessorEnabled;
    }

    public void setJobProcessorEnabled(boolean jobProcessorEnabled)
    {
        this.jobProcessorEnabled = jobProcessorEnabled;
    }

    public int getAvailableProcessorCores()
    {
        return availableProcessorCores;
    }

    public void setAvailableProcessorCores(int availableProcessorCores)
    {
        this.availableProcessorCores = availableProcessorCores;
    }

    public int getUsedProcessorCores()
    {
        return usedProcessorCores;
    }

    public void setUsedProcessorCores(int usedProcessorCores)
    {
        this.usedProcessorCores = usedProcessorCores;
    }

    public String getUsedProcessorCoresMask()
    {
        return usedProcessorCoresMask;
    }

    public void setUsedProcessorCoresMask(String usedProcessorCoresMask)
    {
        this.usedProcessorCoresMask = usedProcessorCoresMask;
    }

    public int getAvailableCPUs()
    {
        return availableCPUs;
    }

    public void setAvailableCPUs(int availableCPUs)
    {
        this.availableCPUs = availableCPUs;
    }

    public int getUsedCPUs()
    {
        return usedCPUs;
    }

    public void setUsedCPUs(int usedCPUs)
    {
        this.usedCPUs = usedCPUs;
    }

    public String getUsedCPUsMask()
    {
        return usedCPUsMask;
    }

    public void setUsedCPUsMask(String usedCPUsMask)
    {
        this.usedCPUsMask = usedCPUsMask;
    }

    public Map<String, Object> getParameters()
    {
        return parameters;
    }

    public void setParameters(Map<String, Object> parameters)
    {
        this.parameters = parameters;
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
