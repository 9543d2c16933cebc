// Stand-in for the host's named query: SQL with :Name parameters and what its rows are (objects of a described
// class, or plain rows), as read from a cartridge's query resource.
package com.cyrinor.beehive.core.capi.query;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class Query
{
    private final String name;
    private final String sql;
    private final String result;
    private final Map<String, Object> parameters = new HashMap<>();

    public Query(String name, String sql, String result)
    {
        this.name = name;
        this.sql = sql;
        this.result = result;
    }

    public String getName()
    {
        return name;
    }

    public String getSQL()
    {
        return sql;
    }

    /** "rows", or the name of the class description whose objects the rows' key columns give. */
    public String getResult()
    {
        return result;
    }

    public void setParameter(String parameter, Object value)
    {
        parameters.put(parameter, value);
    }

    /** Sets every given parameter except the excluded names. */
    public void setParameters(Map<String, Object> values, Set<String> excluded)
    {
        values.forEach((k, v) -> {
            if (!excluded.contains(k)) parameters.put(k, v);
        });
    }

    public Object getParameter(String parameter)
    {
        return parameters.get(parameter);
    }
}
