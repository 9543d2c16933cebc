// Stand-in for the host's domain (a site, an organization or an application's data domain).
package com.cyrinor.beehive.core.capi.domain;

public class Domain
{
    private final String uuid;
    private final String domainName;
    private final Domain site;
    private Application defaultApplication;

    public Domain(String uuid, String domainName, Domain site)
    {
        this.uuid = uuid;
        this.domainName = domainName;
        this.site = site;
    }

    public String getUUID()
    {
        return uuid;
    }

    public String getDomainID()
    {
        return uuid;
    }

    public String getDomainName()
    {
        return domainName;
    }

    /** The site this domain belongs to; a site is its own site. */
    public Domain getSite()
    {
        return site == null ? this : site;
    }

    /** The site's default application. */
    public Application getDefaultApplication()
    {
        return defaultApplication;
    }

    public void setDefaultApplication(Application defaultApplication)
    {
        this.defaultApplication = defaultApplication;
    }

    @Override
    public String toString()
    {
        return domainName;
    }
}
