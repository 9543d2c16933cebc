// Stand-in for the host's business object context: named variables (e.g. the repository context).
package com.cyrinor.beehive.businessobject.capi;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BusinessObjectContext
{
    private final Map<String, Object> variables = new ConcurrentHashMap<>();

    @SuppressWarnings("unchecked")
    public <T> T getVariable(String name)
    {
        return (T)variables.get(name);
    }

    public void setVariable(String name, Object value)
    {
        variables.put(name, value);
    }
}
