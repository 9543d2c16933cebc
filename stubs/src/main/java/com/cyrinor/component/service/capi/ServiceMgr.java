// Stand-in for the host's (managed) service manager: services by id and the adapter class each registers for a
// service interface; hands out adapters built with their (Domain, ServiceInformation) constructor.
package com.cyrinor.component.service.capi;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.service.capi.service.BaseServiceImpl;
import com.cyrinor.component.service.capi.service.ServiceInformation;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ServiceMgr
{
    private static final Map<String, BaseServiceImpl> SERVICES = new ConcurrentHashMap<>();
    private static final Map<String, Map<Class<?>, Class<?>>> IMPLEMENTATIONS = new ConcurrentHashMap<>();

    /** Registers a service under its id and lets it register its implementations; a repeat replaces. */
    public void registerService(BaseServiceImpl service)
    {
        SERVICES.put(service.getServiceID(), service);
        service.registerImplementation(this);
    }

    public void registerImplementation(BaseServiceImpl service, Class<?> adapterClass, Class<?> serviceInterface)
    {
        IMPLEMENTATIONS.computeIfAbsent(service.getServiceID(), k -> new ConcurrentHashMap<>()).put(serviceInterface, adapterClass);
    }

    /** A new adapter of the service for the interface, in the domain, with its members injected. */
    public <T> T getServiceAdapter(String serviceID, Class<T> serviceInterface, Domain domain)
    {
        BaseServiceImpl service = SERVICES.get(serviceID);
        Class<?> adapterClass = service == null ? null : IMPLEMENTATIONS.get(serviceID).get(serviceInterface);
        if (adapterClass == null)
        {
            throw new IllegalArgumentException("No " + serviceInterface.getName() + " of service " + serviceID);
        }
        try
        {
            T adapter = serviceInterface.cast(adapterClass.getConstructor(Domain.class, ServiceInformation.class)
                            .newInstance(domain, new ServiceInformation(service.getServiceID(), service.getGroupID())));
            NamingMgr.injectMembers(adapter);
            return adapter;
        }
        catch(ReflectiveOperationException e)
        {
            throw new IllegalStateException(e);
        }
    }
}
