// Stand-in for the host's application: its named objects (e.g. "regionResolver").
package com.cyrinor.beehive.app.capi;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class App
{
    private final Map<String, Object> namedObjects = new ConcurrentHashMap<>();

    public Object getNamedObject(String name)
    {
        return namedObjects.get(name);
    }

    public void setNamedObject(String name, Object value)
    {
        namedObjects.put(name, value);
    }
}
