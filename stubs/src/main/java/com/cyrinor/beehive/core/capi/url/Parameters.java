// Stand-in for the host's URL parameters, in the order added.
package com.cyrinor.beehive.core.capi.url;

import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Parameters
{
    private final List<Map.Entry<String, String>> parameters = new ArrayList<>();

    public void addParameter(String name, String value)
    {
        parameters.add(new SimpleEntry<>(name, value));
    }

    public List<Map.Entry<String, String>> getParameters()
    {
        return parameters;
    }
}
