// Stand-in for the host's repository context: repositories by name.
package com.cyrinor.component.repository.capi;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BusinessObjectRepositoryContext
{
    private final Map<String, Object> repositories = new ConcurrentHashMap<>();

    public Object getRepository(String name)
    {
        return repositories.get(name);
    }

    public void setRepository(String name, Object repository)
    {
        repositories.put(name, repository);
    }
}
