// Stand-in for the host's configuration: string settings with typed reads.
package com.cyrinor.beehive.configuration.capi.common;

import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

public class Configuration
{
    private final Map<String, String> values = new ConcurrentHashMap<>();

    public Configuration(Map<String, String> values)
    {
        if (values != null)
        {
            values.forEach((k, v) -> { if (v != null) this.values.put(k, v); });
        }
    }

    public void put(String key, String value)
    {
        if (value == null) values.remove(key); else values.put(key, value);
    }

    public String getString(String key)
    {
        return values.get(key);
    }

    public String getString(String key, String defaultValue)
    {
        return values.getOrDefault(key, defaultValue);
    }

    /** False when unset. */
    public Boolean getBoolean(String key)
    {
        return getBoolean(key, false);
    }

    public Boolean getBoolean(String key, boolean defaultValue)
    {
        String value = values.get(key);
        return value == null ? defaultValue : Boolean.valueOf(value.trim());
    }

    public Integer getInteger(String key)
    {
        String value = values.get(key);
        return value == null ? null : Integer.valueOf(value.trim());
    }

    public Integer getInteger(String key, int defaultValue)
    {
        Integer value = getInteger(key);
        return value == null ? defaultValue : value;
    }

    public Properties getProperties()
    {
        Properties properties = new Properties();
        properties.putAll(values);
        return properties;
    }
}
