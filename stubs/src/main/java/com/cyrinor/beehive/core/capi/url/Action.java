// Stand-in for the host's URL action: the pipeline (e.g. "ViewCart-Start") of a site, with server group,
// locale and currency.
package com.cyrinor.beehive.core.capi.url;

public class Action
{
    private final String pipeline;
    private final String serverGroup;
    private final String domainName;
    private final String localeID;
    private final String currency;

    public Action(String pipeline, String serverGroup, String domainName)
    {
        this(pipeline, serverGroup, domainName, null, null);
    }

    public Action(String pipeline, String serverGroup, String domainName, String localeID, String currency)
    {
        this.pipeline = pipeline;
        this.serverGroup = serverGroup;
        this.domainName = domainName;
        this.localeID = localeID;
        this.currency = currency;
    }

    public String getPipeline()
    {
        return pipeline;
    }

    public String getDomainName()
    {
        return domainName;
    }

    public String getLocaleID()
    {
        return localeID;
    }

    public String getCurrency()
    {
        return currency;
    }
}
