// Stand-in for the host's pipeline dictionary: the named values a pipeline's steps read and write.
package com.cyrinor.beehive.core.capi.pipeline;

import java.util.HashMap;
import java.util.Map;

public class PipelineDictionary
{
    private final Map<String, Object> values = new HashMap<>();

    public Object get(String key)
    {
        return values.get(key);
    }

    public Object getOptional(String key)
    {
        return values.get(key);
    }

    /** The value; a missing one is an error (unchecked). */
    public Object getRequired(String key)
    {
        Object value = values.get(key);
        if (value == null)
        {
            throw new IllegalArgumentException("Required pipeline dictionary value missing: " + key);
        }
        return value;
    }

    public void put(String key, Object value)
    {
        values.put(key, value);
    }
}
