// Stand-in for the host's primary key of a persistent object: its key attribute values in order (a UUID).
package com.cyrinor.beehive.core.capi.domain;

import java.io.Serializable;
import java.util.Arrays;

public class PersistentObjectPOKey implements Serializable
{
    private static final long serialVersionUID = 1L;

    private Object[] values;

    public PersistentObjectPOKey()
    {
        this.values = new Object[] { null };
    }

    public PersistentObjectPOKey(String UUID)
    {
        this.values = new Object[] { UUID };
    }

    /** A composite key, values in the order of the class description's key attributes. */
    protected PersistentObjectPOKey(Object[] values)
    {
        this.values = values;
    }

    public Object[] getKeyValues()
    {
        return values.clone();
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof PersistentObjectPOKey && Arrays.equals(values, ((PersistentObjectPOKey)o).values);
    }

    @Override
    public int hashCode()
    {
        return Arrays.hashCode(values);
    }

    @Override
    public String toString()
    {
        return Arrays.toString(values);
    }
}
