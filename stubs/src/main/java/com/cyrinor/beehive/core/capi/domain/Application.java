// Stand-in for the host's application: its domain, related domains by name and its business object context.
package com.cyrinor.beehive.core.capi.domain;

import com.cyrinor.beehive.app.capi.App;
import com.cyrinor.beehive.app.capi.AppContext;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.beehive.configuration.capi.common.Configuration;
import com.cyrinor.beehive.core.capi.configuration.ConfigurationMgr;
import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Application
{
    private final String uuid;
    private final Domain domain;
    private final BusinessObjectContext context;
    private final Map<String, Domain> relatedDomains = new ConcurrentHashMap<>();
    private Object applicationBO;

    public Application(String uuid, Domain domain, BusinessObjectContext context)
    {
        this.uuid = uuid;
        this.domain = domain;
        this.context = context;
    }

    public String getUUID()
    {
        return uuid;
    }

    public Domain getDomain()
    {
        return domain;
    }

    public String getDomainID()
    {
        return domain.getDomainID();
    }

    public Domain getRelatedDomain(String relationName)
    {
        return relatedDomains.get(relationName);
    }

    public void setRelatedDomain(String relationName, Domain related)
    {
        relatedDomains.put(relationName, related);
    }

    /**
     * Makes this application the current one: app context variables "Application" and "BOContext" (and
     * "CurrentApplicationBO" when it has one); closing the returned context restores the ones before.
     */
    public ApplicationContext forceApplicationContext()
    {
        AppContext appContext = AppContextUtil.getCurrentAppContext();
        Object[] before = { appContext.getVariable("Application"), appContext.getVariable("BOContext"),
                        appContext.getVariable("CurrentApplicationBO") };
        appContext.setVariable("Application", this);
        appContext.setVariable("BOContext", context);
        if (applicationBO != null)
        {
            appContext.setVariable("CurrentApplicationBO", applicationBO);
        }
        return () -> {
            appContext.setVariable("Application", before[0]);
            appContext.setVariable("BOContext", before[1]);
            appContext.setVariable("CurrentApplicationBO", before[2]);
        };
    }

    /** The application business object of this application (host side: set by a test or run). */
    public void setApplicationBO(Object applicationBO)
    {
        this.applicationBO = applicationBO;
    }

    /** The application type's named objects (e.g. "freightClassRepository"). */
    public App getApplicationType()
    {
        return AppContextUtil.getCurrentAppContext().getApp();
    }

    public String getId()
    {
        return uuid;
    }

    /** The configuration (preferences) of the application's domain. */
    public Configuration getConfiguration()
    {
        return ConfigurationMgr.getInstance().getConfiguration(domain);
    }
}
