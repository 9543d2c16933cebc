// Stand-in for the host's description of one property of a property group (a getter of its interface).
package com.cyrinor.platform.property.capi.model;

import java.lang.reflect.Method;

public class PropertyDescriptor
{
    private final String id;
    private final Method getter;

    public PropertyDescriptor(String id, Method getter)
    {
        this.id = id;
        this.getter = getter;
    }

    /** The getter name without "get"/"is", first letter lower case. */
    public String getID()
    {
        return id;
    }

    public Method getGetter()
    {
        return getter;
    }
}
