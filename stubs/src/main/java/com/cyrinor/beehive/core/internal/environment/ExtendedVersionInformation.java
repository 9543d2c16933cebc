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

    public void setProductName(String productName)
    {
        this.productName = productName;
    }

    public String getProductId()
    {
        return productId;
    }

    public void setProductId(String productId)
    {
        this.productId = productId;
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

    public void setCopyrightOwner(String copyrightOwner)
    {
        this.copyrightOwner = copyrightOwner;
    }

    public String getCopyrightFrom()
    {
        return copyrightFrom;
    }

    public void setCopyrightFrom(String copyrightFrom)
    {
        this.copyrightFrom = copyrightFrom;
    }

    public String getCopyrightTo()
    {
        return copyrightTo;
    }

    public void setCopyrightTo(String copyrightTo)
    {
        this.copyrightTo = copyrightTo;
    }

    public Date getInstallationDate()
    {
        return installationDate;
    }

    public void setInstallationDate(Date installationDate)
    {
        this.installationDate = installationDate;
    }
}
