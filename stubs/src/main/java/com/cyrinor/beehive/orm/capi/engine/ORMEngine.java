// Stand-in for the host ORM engine: persistent objects stored in an in-process H2 database (one connection per
// thread), with the class descriptions and factories the boot made from the cartridges' registrations.
package com.cyrinor.beehive.orm.capi.engine;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectPO;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectPOKey;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.transaction.TransactionManager;
import java.lang.reflect.Constructor;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ORMEngine
{
    private final String url;
    private final ThreadLocal<Connection> connections = new ThreadLocal<>();
    private final Map<String, ClassDescription> descriptions = new ConcurrentHashMap<>();
    private final Map<Class<?>, Factory> factories = new ConcurrentHashMap<>();
    private final Map<String, Factory> factoriesByName = new ConcurrentHashMap<>();
    private final PersistenceManager persistenceManager = new PersistenceManager(this);
    private final TransactionManager transactionManager = new TransactionManager(this);

    public ORMEngine(String url)
    {
        this.url = url;
    }

    public PersistenceManager getPersistenceManager()
    {
        return persistenceManager;
    }

    public TransactionManager getTransactionManager()
    {
        return transactionManager;
    }

    /** This thread's connection to the database (auto-commit outside a transaction). */
    public Connection getConnection()
    {
        try
        {
            Connection c = connections.get();
            if (c == null || c.isClosed())
            {
                c = DriverManager.getConnection(url);
                connections.set(c);
            }
            return c;
        }
        catch(SQLException e)
        {
            throw new IllegalStateException(e);
        }
    }

    /** Runs a script of statements separated by ';' (the cartridges' schema). */
    public void runScript(String script)
    {
        try (Statement s = getConnection().createStatement())
        {
            for (String statement : script.split(";"))
            {
                if (!statement.replaceAll("(?m)^\\s*--.*$", "").isBlank()) s.execute(statement);
            }
        }
        catch(SQLException e)
        {
            throw new IllegalStateException(e);
        }
    }

    /** Describes a persistent class: its attributes are the columns of its table, typed from the column types. */
    public ClassDescription describe(String name, Class<?> objectClass, Class<?> factoryClass, String table, List<String> key)
    {
        ClassDescription cd = new ClassDescription(name, objectClass, factoryClass, table, key);
        try
        {
            DatabaseMetaData md = getConnection().getMetaData();
            try (ResultSet columns = md.getColumns(null, null, table.toUpperCase(Locale.ROOT), null))
            {
                while (columns.next())
                {
                    cd.addAttribute(new AttributeDescription(columns.getString("COLUMN_NAME"), javaType(columns.getInt("DATA_TYPE"))));
                }
            }
        }
        catch(SQLException e)
        {
            throw new IllegalStateException(e);
        }
        if (cd.getAttributeDescriptions().isEmpty()) throw new IllegalStateException("No table " + table + " for " + name);
        descriptions.put(name, cd);
        return cd;
    }

    private static Class<?> javaType(int sqlType)
    {
        switch(sqlType)
        {
            case Types.BOOLEAN: case Types.BIT: return Boolean.class;
            case Types.INTEGER: case Types.SMALLINT: case Types.TINYINT: return Integer.class;
            case Types.BIGINT: return Long.class;
            case Types.DECIMAL: case Types.NUMERIC: return java.math.BigDecimal.class;
            case Types.DOUBLE: case Types.FLOAT: case Types.REAL: return Double.class;
            case Types.TIMESTAMP: case Types.DATE: case Types.TIMESTAMP_WITH_TIMEZONE: return java.util.Date.class;
            case Types.CLOB: case Types.NCLOB: return char[].class;
            case Types.BLOB: case Types.VARBINARY: case Types.BINARY: case Types.LONGVARBINARY: return byte[].class;
            default: return String.class;
        }
    }

    /** Creates the factory of a described class with its (ORMEngine, ClassDescription) constructor. */
    public Factory createFactory(ClassDescription cd) throws ReflectiveOperationException
    {
        Factory factory = (Factory)cd.getFactoryClass().getConstructor(ORMEngine.class, ClassDescription.class).newInstance(this, cd);
        factories.put(cd.getObjectClass(), factory);
        factoriesByName.put(cd.getName(), factory);
        return factory;
    }

    public ClassDescription getClassDescription(String name)
    {
        return descriptions.get(name);
    }

    /** The factory of a persistent class (the last described, where several descriptions share a class). */
    public Factory getFactory(Class<?> objectClass)
    {
        return factories.get(objectClass);
    }

    public Factory getFactory(ClassDescription cd)
    {
        return factoriesByName.get(cd.getName());
    }

    /** The stored values of an object by attribute name (lower case), or null if there is no such row. */
    public Map<String, Object> load(ClassDescription cd, PersistentObjectPOKey key)
    {
        List<Map<String, Object>> rows = selectRows(cd, keyWhere(cd), key.getKeyValues());
        return rows.isEmpty() ? null : rows.get(0);
    }

    private static String keyWhere(ClassDescription cd)
    {
        return String.join(" AND ", cd.getKeyAttributes().stream().map(k -> k + " = ?").toArray(String[]::new));
    }

    public List<Map<String, Object>> selectRows(ClassDescription cd, String where, Object[] params)
    {
        String sql = "SELECT * FROM " + cd.getTableName() + (where == null || where.isBlank() ? "" : " WHERE " + where);
        return query(sql, params);
    }

    /** Runs a query with positional parameters; each row maps lower-case column labels to values. */
    public List<Map<String, Object>> query(String sql, Object[] params)
    {
        try (PreparedStatement ps = prepare(sql, params); ResultSet rs = ps.executeQuery())
        {
            List<Map<String, Object>> rows = new ArrayList<>();
            ResultSetMetaData md = rs.getMetaData();
            while (rs.next())
            {
                Map<String, Object> row = new LinkedHashMap<>();
                for (int i = 1; i <= md.getColumnCount(); i++)
                {
                    row.put(md.getColumnLabel(i).toLowerCase(Locale.ROOT), fromColumn(rs.getObject(i)));
                }
                rows.add(row);
            }
            return rows;
        }
        catch(SQLException e)
        {
            throw new IllegalStateException(sql + ": " + e.getMessage(), e);
        }
    }

    private static Object fromColumn(Object value) throws SQLException
    {
        if (value instanceof Timestamp) return new java.util.Date(((Timestamp)value).getTime());
        if (value instanceof java.time.LocalDateTime) return new java.util.Date(Timestamp.valueOf((java.time.LocalDateTime)value).getTime());
        // a large text (CLOB) attribute is a char array
        if (value instanceof Clob) return ((Clob)value).getSubString(1, (int)((Clob)value).length()).toCharArray();
        if (value instanceof java.sql.Blob) return ((java.sql.Blob)value).getBytes(1, (int)((java.sql.Blob)value).length());
        return value;
    }

    public int update(String sql, Object[] params)
    {
        try (PreparedStatement ps = prepare(sql, params))
        {
            return ps.executeUpdate();
        }
        catch(SQLException e)
        {
            throw new IllegalStateException(sql + ": " + e.getMessage(), e);
        }
    }

    private PreparedStatement prepare(String sql, Object[] params) throws SQLException
    {
        PreparedStatement ps = getConnection().prepareStatement(sql);
        for (int i = 0; params != null && i < params.length; i++)
        {
            Object p = params[i];
            ps.setObject(i + 1, p instanceof java.util.Date && !(p instanceof Timestamp) ? new Timestamp(((java.util.Date)p).getTime())
                            : p instanceof char[] ? new String((char[])p) : p);
        }
        return ps;
    }

    public void insert(ClassDescription cd, PersistentObjectPOKey key)
    {
        update("INSERT INTO " + cd.getTableName() + " (" + String.join(", ", cd.getKeyAttributes()) + ") VALUES ("
                        + String.join(", ", cd.getKeyAttributes().stream().map(k -> "?").toArray(String[]::new)) + ")", key.getKeyValues());
    }

    public void update(ClassDescription cd, PersistentObjectPOKey key, AttributeDescription attribute, Object value)
    {
        Object[] params = new Object[key.getKeyValues().length + 1];
        params[0] = value;
        System.arraycopy(key.getKeyValues(), 0, params, 1, key.getKeyValues().length);
        update("UPDATE " + cd.getTableName() + " SET " + attribute.getName() + " = ? WHERE " + keyWhere(cd), params);
    }

    public void delete(ClassDescription cd, PersistentObjectPOKey key)
    {
        update("DELETE FROM " + cd.getTableName() + " WHERE " + keyWhere(cd), key.getKeyValues());
    }

    /** The key of a stored row. */
    public PersistentObjectPOKey keyOf(ClassDescription cd, Map<String, Object> row)
    {
        return newKey(cd, cd.getKeyAttributes().stream().map(k -> row.get(k.toLowerCase(Locale.ROOT))).toArray());
    }

    /** A key of the class's own key type, made with its constructor taking one String per key attribute. */
    public PersistentObjectPOKey newKey(ClassDescription cd, Object[] values)
    {
        try
        {
            for (Constructor<?> c : keyClass(cd).getConstructors())
            {
                if (c.getParameterCount() == values.length) return (PersistentObjectPOKey)c.newInstance(values);
            }
        }
        catch(ReflectiveOperationException e)
        {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("No key constructor for " + cd.getName());
    }

    private static Constructor<?> objectConstructor(ClassDescription cd)
    {
        for (Constructor<?> c : cd.getObjectClass().getConstructors())
        {
            if (c.getParameterCount() == 2) return c;
        }
        throw new IllegalStateException("No (factory, key) constructor in " + cd.getObjectClass());
    }

    private static Class<?> keyClass(ClassDescription cd)
    {
        return objectConstructor(cd).getParameterTypes()[1];
    }

    /** A persistent object for a stored key, or null if there is no such row. */
    public PersistentObjectPO find(ClassDescription cd, PersistentObjectPOKey key)
    {
        return key == null || load(cd, key) == null ? null : instantiate(cd, key);
    }

    public PersistentObjectPO instantiate(ClassDescription cd, PersistentObjectPOKey key)
    {
        try
        {
            // the key as the class's own key type
            return (PersistentObjectPO)objectConstructor(cd).newInstance(getFactory(cd), newKey(cd, key.getKeyValues()));
        }
        catch(ReflectiveOperationException e)
        {
            throw new IllegalStateException(e);
        }
    }

    /** The objects whose rows match an SQL where clause (as written, with positional parameters). */
    public List<PersistentObjectPO> select(ClassDescription cd, String where, Object[] params)
    {
        List<PersistentObjectPO> objects = new ArrayList<>();
        for (Map<String, Object> row : selectRows(cd, where, params))
        {
            objects.add(instantiate(cd, keyOf(cd, row)));
        }
        return objects;
    }
}
