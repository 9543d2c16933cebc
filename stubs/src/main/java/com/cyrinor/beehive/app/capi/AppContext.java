// Stand-in for the host's application context: the current app and named variables.
package com.cyrinor.beehive.app.capi;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AppContext
{
    private final App app = new App();
    private final Map<String, Object> variables = new ConcurrentHashMap<>();

    public App getApp()
    {
        return app;
    }

    @SuppressWarnings("unchecked")
    public <T> T getVariable(String name)
    {
        return (T)variables.get(name);
    }

    public void setVariable(String name, Object value)
    {
        if (value == null) variables.remove(name); else variables.put(name, value);
    }
}
