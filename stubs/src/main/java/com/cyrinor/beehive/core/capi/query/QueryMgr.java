// Stand-in for the host's query manager: the cartridges' named queries, run as SQL on the ORM's database with
// their named parameters (a persistent object or a domain binds by its UUID).
package com.cyrinor.beehive.core.capi.query;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectPO;
import com.cyrinor.beehive.core.capi.environment.ORMMgr;
import com.cyrinor.beehive.core.capi.query.processor.QueryRejectedException;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class QueryMgr
{
    private static final Map<String, Query> QUERIES = new ConcurrentHashMap<>();
    private static final Pattern PARAMETER = Pattern.compile("'[^']*'|:([A-Za-z_][A-Za-z0-9_]*)");

    /**
     * Host side: registers a query resource's text. A first line "-- result: rows" or "-- result: <class
     * description name>" says what the rows are; the rest is the SQL.
     */
    public static void register(String name, String text)
    {
        Matcher m = Pattern.compile("^\\s*--\\s*result:\\s*(\\S+)").matcher(text);
        String result = m.find() ? m.group(1) : "rows";
        QUERIES.put(name, new Query(name, text.replaceAll("(?m)^\\s*--.*$", ""), result));
    }

    /** A fresh copy of the named query, or null. */
    public Query loadQuery(String name)
    {
        Query q = QUERIES.get(name);
        return q == null ? null : new Query(q.getName(), q.getSQL(), q.getResult());
    }

    public <T> Iterator<T> executeObjectsQuery(Query query, QueryContext context) throws QueryRejectedException
    {
        ORMEngine engine = new ORMMgr().getORMEngine();
        List<Object> params = new ArrayList<>();
        StringBuffer sql = new StringBuffer();
        Matcher m = PARAMETER.matcher(query.getSQL());
        while (m.find())
        {
            if (m.group(1) == null) continue;
            params.add(bind(query.getParameter(m.group(1))));
            m.appendReplacement(sql, "?");
        }
        m.appendTail(sql);
        List<Object> results = new ArrayList<>();
        try
        {
            ClassDescription cd = "rows".equals(query.getResult()) ? null : engine.getClassDescription(query.getResult());
            for (Map<String, Object> row : engine.query(sql.toString(), params.toArray()))
            {
                results.add(cd == null ? new Row(row) : engine.find(cd, engine.keyOf(cd, row)));
            }
        }
        catch(RuntimeException e)
        {
            throw new QueryRejectedException(query.getName(), e);
        }
        @SuppressWarnings("unchecked")
        Iterator<T> it = (Iterator<T>)results.iterator();
        return it;
    }

    private static Object bind(Object value)
    {
        if (value instanceof PersistentObjectPO) return ((PersistentObjectPO)value).getUUID();
        if (value instanceof Domain) return ((Domain)value).getUUID();
        return value;
    }
}
