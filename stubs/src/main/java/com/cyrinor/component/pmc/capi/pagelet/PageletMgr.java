// Stand-in for the host's pagelet manager: the pagelets the run adds, by UUID and per domain.
package com.cyrinor.component.pmc.capi.pagelet;

import com.cyrinor.beehive.core.capi.domain.Domain;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.inject.Singleton;

@Singleton
public class PageletMgr
{
    private static final Map<String, Pagelet> PAGELETS = new ConcurrentHashMap<>();

    public static Pagelet add(Pagelet pagelet)
    {
        PAGELETS.put(pagelet.getUUID(), pagelet);
        return pagelet;
    }

    public Pagelet getPagelet(String uuid)
    {
        return uuid == null ? null : PAGELETS.get(uuid);
    }

    public List<Pagelet> getPagelets(Domain domain)
    {
        List<Pagelet> pagelets = new ArrayList<>();
        PAGELETS.values().forEach(p -> { if (p.getDomain().getDomainName().equals(domain.getDomainName())) pagelets.add(p); });
        pagelets.sort((p1, p2) -> p1.getUUID().compareTo(p2.getUUID()));
        return pagelets;
    }
}
