// Stand-in for the host's catalog: its catalog domain, owning domain and named attributes.
package com.cyrinor.component.mvc.capi.catalog;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObject;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Catalog implements ExtensibleObject
{
    private final Domain catalogDomain;
    private final Domain owningDomain;
    private final Map<String, Object> attributes = new ConcurrentHashMap<>();

    public Catalog(Domain catalogDomain, Domain owningDomain)
    {
        this.catalogDomain = catalogDomain;
        this.owningDomain = owningDomain;
    }

    public Domain getCatalogDomain()
    {
        return catalogDomain;
    }

    public Domain getOwningDomain()
    {
        return owningDomain;
    }

    public void setAttribute(String name, Object value)
    {
        attributes.put(name, value);
    }

    @Override
    public Object getAttribute(String name)
    {
        return attributes.get(name);
    }
}
