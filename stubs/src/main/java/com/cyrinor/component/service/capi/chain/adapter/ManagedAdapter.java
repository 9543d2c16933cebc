// Stand-in for the host's base of a managed service adapter: the domain and service it serves.
package com.cyrinor.component.service.capi.chain.adapter;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.component.service.capi.service.ServiceInformation;

public abstract class ManagedAdapter
{
    private final Domain domain;
    private final ServiceInformation service;
    private final Class<?> serviceInterface;

    protected ManagedAdapter(Domain domain, ServiceInformation service, Class<?> serviceInterface)
    {
        this.domain = domain;
        this.service = service;
        this.serviceInterface = serviceInterface;
    }

    public Domain getDomain()
    {
        return domain;
    }

    public String getServiceID()
    {
        return service.getServiceID();
    }
}
