// Stand-in for the host's service chain manager: chain element classes by name (a repeated registration replaces).
package com.cyrinor.component.service.capi.chain;

import com.cyrinor.component.service.capi.chain.handler.ServiceChainElement;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.inject.Singleton;

@Singleton
public class ServiceChainMgr
{
    private final Map<String, Class<? extends ServiceChainElement>> elements = new ConcurrentHashMap<>();

    public void registerChainElement(String name, Class<? extends ServiceChainElement> elementClass)
    {
        elements.put(name, elementClass);
    }

    public Class<? extends ServiceChainElement> getChainElement(String name)
    {
        return elements.get(name);
    }
}
