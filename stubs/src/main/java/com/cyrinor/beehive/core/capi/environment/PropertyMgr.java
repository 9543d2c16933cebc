// Stand-in for the host's property manager: server properties set by the test or run, else JVM system properties.
package com.cyrinor.beehive.core.capi.environment;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PropertyMgr
{
    private static final PropertyMgr INSTANCE = new PropertyMgr();

    private final Map<String, String> properties = new ConcurrentHashMap<>();

    public static PropertyMgr getInstance()
    {
        return INSTANCE;
    }

    public String getProperty(String key)
    {
        String value = properties.get(key);
        return value != null ? value : System.getProperty(key);
    }

    /** Host side: sets a property (null removes it). */
    public void setProperty(String key, String value)
    {
        if (value == null) properties.remove(key); else properties.put(key, value);
    }
}
