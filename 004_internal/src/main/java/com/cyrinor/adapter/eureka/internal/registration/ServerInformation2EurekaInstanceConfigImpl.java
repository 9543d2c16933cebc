/*
 * Adapts a ServerInformation record and a registration name into the configuration Eureka uses to
 * register this application server. toEurekaInstanceConfig returns an anonymous
 * PropertiesInstanceConfig whose overrides each call a protected method of the enclosing object,
 * so a subclass can change a single value without rewriting the adapter. Those methods read the
 * ServerInformation each time Eureka asks for a value, and they cache nothing. Metadata is built
 * by computeMetaDataMap, which turns parameters and server and version fields into string entries
 * through addToMap.
 */
package com.cyrinor.adapter.eureka.internal.registration;

import com.google.inject.assistedinject.Assisted;
import com.cyrinor.beehive.core.internal.environment.ExtendedVersionInformation;
import com.cyrinor.beehive.core.internal.registration.ServerInformation;
import com.netflix.appinfo.EurekaInstanceConfig;
import com.netflix.appinfo.PropertiesInstanceConfig;

import java.text.DateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class ServerInformation2EurekaInstanceConfigImpl implements EurekaServerInformationConstants,
                ServerInformation2EurekaInstanceConfig {

    private final ServerInformation serverInformation;
    private final String appServerRegistrationName;

    @Inject
    public ServerInformation2EurekaInstanceConfigImpl(@Assisted String appServerRegistrationName,
                    @Assisted ServerInformation serverInformation) {
        super();
        this.appServerRegistrationName = appServerRegistrationName;
        this.serverInformation = serverInformation;
    }

    @Override
    public ServerInformation getServerInformation() {
        return serverInformation;
    }

    @Override
    public String getAppServerRegistrationName() {
        return appServerRegistrationName;
    }

    @Override
    public EurekaInstanceConfig toEurekaInstanceConfig() {
        // Each call returns a new config object that keeps a reference to this instance.
        return new PropertiesInstanceConfig() {

            @Override
            public String getInstanceId() {
                // With host "node1", installation ID "inst7" and name "srv", the ID is
                // "node1_inst7_srv".
                return ServerInformation2EurekaInstanceConfigImpl.this.getAppServerInstanceID();
            }

            @Override
            public Map<String, String> getMetadataMap() {
                // A new map is built on every call, so callers never share or change a previous
                // result.
                return computeMetaDataMap();
            }

            @Override
            public String getHostName(final boolean refresh) {
                // The refresh flag is ignored, and the host name always comes from the server
                // information.
                return ServerInformation2EurekaInstanceConfigImpl.this.getAppServerHostName();
            }

            @Override
            public String getNamespace() {
                return ServerInformation2EurekaInstanceConfigImpl.this.getPropertiesNameSpace();
            }

            @Override
            public String getAppname() {
                return ServerInformation2EurekaInstanceConfigImpl.this.getAppServerRegistrationName();
            }

            @Override
            public String getAppGroupName() {
                return ServerInformation2EurekaInstanceConfigImpl.this.getApplicationGroupName();
            }
            
            @Override
            public String getVirtualHostName() {
                return ServerInformation2EurekaInstanceConfigImpl.this.getVipAdress();
            }

            // The secure and non-secure ports both return the same server port. Only the enabled
            // flags tell them apart, and those depend on the protocol string.
            @Override
            public int getNonSecurePort() {
                return ServerInformation2EurekaInstanceConfigImpl.this.getPort();
            }

            // For protocol "http" only the non-secure port is enabled, and for "https" only the
            // secure one. Any other value, including "HTTP" in upper case, enables neither.
            @Override
            public boolean isNonSecurePortEnabled() {
                return ServerInformation2EurekaInstanceConfigImpl.this.supportsHTTP();
            }
            
            @Override
            public int getSecurePort() {
                return ServerInformation2EurekaInstanceConfigImpl.this.getHTTPsPort();
            }

            @Override
            public boolean getSecurePortEnabled() {
                return ServerInformation2EurekaInstanceConfigImpl.this.supportsHTTPs();
            }

            // These are fixed paths, resolved against the registered host and port.
            @Override
            public String getHealthCheckUrlPath() {
                return "/healthcheck";
            }

            @Override
            public String getStatusPageUrlPath() {
                return "/status";
            }

        };
    }

    protected String getAppServerInstanceID() {
        // Joins host name, installation ID and name with underscores. A null part appears as the
        // text "null" in the result.
        return getServerInformation().getHostName() + "_" + getServerInformation().getInstallationID()
                        + "_" + getServerInformation().getName();
    }
    
    protected String getVipAdress() {
        return "appserver.example";
    }
    
    protected String getApplicationGroupName() {
        return "AppServers";
    }

    protected String getAppServerHostName() {
        return getServerInformation().getHostName();
    }

    protected String getPropertiesNameSpace() {
        return "";
    }

    protected boolean supportsHTTPs() {
        // The comparison is case-sensitive, and equals is called on the protocol, so the protocol
        // must not be null.
        return getServerInformation().getProtocol().equals("https");
    }

    protected int getHTTPsPort() {
        return getServerInformation().getPort();
    }
    
    protected boolean supportsHTTP() {
        return getServerInformation().getProtocol().equals("http");
    }

    protected int getPort() {
        return getServerInformation().getPort();
    }

    /**
     * Compute the meta data of the providing instance, given by a {@link ServerInformation} object.
     *
     * @return The meta data for the current providioning Eureka instance.
     */
    protected Map<String, String> computeMetaDataMap() {
        // Parameter keys get the "Parameters_" prefix, so they cannot overwrite the fixed keys
        // added below. String.valueOf stores a null parameter value as "null".
        final Map<String, String> metaData = new HashMap<>();

        getServerInformation().getParameters().forEach(
                (k, v) -> metaData.put("Parameters_" + k, String.valueOf(v)));

        // Every fixed field goes through addToMap, so null, false and zero values produce no
        // entry. For example, jobProcessorEnabled appears only when it is true.
        addToMap(metaData, "startDate", getServerInformation().getStartDate());
        addToMap(metaData, "jobProcessorEnabled", getServerInformation().isJobProcessorEnabled());
        addToMap(metaData, "serverID", getServerInformation().getServerID());
        addToMap(metaData, "serverGroups", getServerInformation().getServerGroups());
        addToMap(metaData, "name", getServerInformation().getName());
        addToMap(metaData, "installationID", getServerInformation().getInstallationID());
        addToMap(metaData, "host", getServerInformation().getHost());
        addToMap(metaData, "path", getServerInformation().getPath());
        addToMap(metaData, "type", getServerInformation().getType());
        addToMap(metaData, "dataCenter", getServerInformation().getDataCenter());
        addToMap(metaData, "os", getServerInformation().getOS());

        addToMap(metaData, "availableProcessorCores",
                        getServerInformation().getAvailableProcessorCores());
        addToMap(metaData, "usedProcessorCores", getServerInformation().getUsedProcessorCores());
        addToMap(metaData, "usedProcessorCoresMask",
                        getServerInformation().getUsedProcessorCoresMask());
        addToMap(metaData, "availableCPUs", getServerInformation().getAvailableCPUs());
        addToMap(metaData, "usedCPUs", getServerInformation().getUsedCPUs());
        addToMap(metaData, "usedCPUsMask", getServerInformation().getUsedCPUsMask());

        final ExtendedVersionInformation extendedVersionInformation = getServerInformation()
                        .getExtendedVersionInformation();

        if (null != extendedVersionInformation) {
            addToMap(metaData, "productName", extendedVersionInformation.getProductName());
            addToMap(metaData, "productId", extendedVersionInformation.getProductId());
            addToMap(metaData, "copyrightTo", extendedVersionInformation.getCopyrightTo());
            addToMap(metaData, "copyrightOwner", extendedVersionInformation.getCopyrightOwner());
            addToMap(metaData, "copyrightFrom", extendedVersionInformation.getCopyrightFrom());

            addToMap(metaData, "installationDate", extendedVersionInformation.getInstallationDate());

            addToMap(metaData, "version", extendedVersionInformation.getVersion());
        }

        return metaData;
    }

    /**
     * Dates use the default locale's date-time format. A Boolean is stored only if it is true, and
     * an Integer or Long only if it is not zero. For example, Integer 0 is skipped and Integer 4
     * becomes "4". Other numeric types such as Short 0 or Double 0.0 are still stored.
     */
    protected void addToMap(final Map<String, String> metaData, final String key, final Object value) {
        if (null != value) {
            if (value instanceof Date) {
                metaData.put(key, DateFormat.getDateTimeInstance().format(value));
            }
            else if (value instanceof Boolean && !((Boolean) value)) {
                // skip false values
                return;
            }
            else if (value instanceof Integer && Integer.valueOf(0).equals(value)) {
                // skip zero values
                return;
            }
            else if (value instanceof Long && Long.valueOf(0L).equals(value)) {
                // skip zero values
                return;
            }
            else {
                // Any other type is stored through its toString, for example a collection of
                // server groups.
                metaData.put(key, value.toString());
            }
        }
    }
}
