// Stand-in for the host's query result row: column values by column name (ignoring case).
package com.cyrinor.beehive.core.capi.query;

import java.util.Locale;
import java.util.Map;

public class Row
{
    private final Map<String, Object> values;

    public Row(Map<String, Object> values)
    {
        this.values = values;
    }

    public Object get(String column)
    {
        return values.get(column.toLowerCase(Locale.ROOT));
    }
}
