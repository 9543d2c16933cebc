// Stand-in for the host's application business object: its site, context and repositories by name.
package com.cyrinor.component.application.capi;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObject;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.beehive.core.capi.domain.Domain;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ApplicationBO extends AbstractBusinessObject
{
    private final Domain site;
    private final Domain domain;
    private final Map<String, Object> repositories = new ConcurrentHashMap<>();

    public ApplicationBO(String id, BusinessObjectContext context, Domain domain, Domain site)
    {
        super(id, context);
        this.domain = domain;
        this.site = site;
    }

    public Domain getSite()
    {
        return site;
    }

    public Domain getDomain()
    {
        return domain;
    }

    public String getUUID()
    {
        return getID();
    }

    @SuppressWarnings("unchecked")
    public <T> T getRepository(String name)
    {
        return (T)repositories.get(name);
    }

    public void setRepository(String name, Object repository)
    {
        repositories.put(name, repository);
    }
}
