// Stand-in for the host's pagelet (a piece of content): UUID, domain and named attribute values.
package com.cyrinor.component.pmc.capi.pagelet;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObject;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Pagelet implements ExtensibleObject
{
    private final String uuid;
    private final Domain domain;
    private final Map<String, Object> attributes = new ConcurrentHashMap<>();

    public Pagelet(String uuid, Domain domain)
    {
        this.uuid = uuid;
        this.domain = domain;
        attributes.put("UUID", uuid);
    }

    public String getUUID()
    {
        return uuid;
    }

    public Domain getDomain()
    {
        return domain;
    }

    public Pagelet setAttribute(String name, Object value)
    {
        attributes.put(name, value);
        return this;
    }

    @Override
    public Object getAttribute(String name)
    {
        return attributes.get(name);
    }
}
