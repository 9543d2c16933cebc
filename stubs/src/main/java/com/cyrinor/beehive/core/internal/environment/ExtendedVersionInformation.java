// Stand-in for the host's product version information (part of the server information).
package com.cyrinor.beehive.core.internal.environment;

import java.util.Date;

public class ExtendedVersionInformation
{
    private String productName;
    private String productId;
    private String version;
    private String copyrightOwner;
    private String copyrightFrom;
    private String copyrightTo;
    private Date installationDate;

    public String getProductName()
    {
        return productName;
    }

    public String getProductId()
    {
        return productId;
    }

    public String getVersion()
    {
        return version;
    }

    public void setVersion(String version)
    {
        this.version = version;
    }

    public String getCopyrightOwner()
    {
        return copyrightOwner;
    }

    public String getCopyrightFrom()
    {
        return copyrightFrom;
    }

    public String getCopyrightTo()
    {
        return copyrightTo;
    }

    public Date getInstallationDate()
    {
        return installationDate;
    }
}
