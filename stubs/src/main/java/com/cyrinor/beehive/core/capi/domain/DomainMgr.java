// Stand-in for the host's domain manager: the domains a test or run registered, by name and by UUID.
package com.cyrinor.beehive.core.capi.domain;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DomainMgr
{
    private static final Map<String, Domain> BY_NAME = new ConcurrentHashMap<>();
    private static final Map<String, Domain> BY_UUID = new ConcurrentHashMap<>();

    /** Host side: makes a domain known. */
    public static Domain register(Domain domain)
    {
        BY_NAME.put(domain.getDomainName(), domain);
        BY_UUID.put(domain.getUUID(), domain);
        return domain;
    }

    public Domain getDomainByName(String name)
    {
        return name == null ? null : BY_NAME.get(name);
    }

    public Domain getDomainByUUID(String uuid)
    {
        return uuid == null ? null : BY_UUID.get(uuid);
    }
}
