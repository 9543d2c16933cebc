// Stand-in for the host's property engine: describes @PropertyGroup interfaces, keeps a group's values at their
// owner (an extensible persistent object, as named values "<group id>.<property id>"), validates them on storing,
// and hands them out, each as its getter's type, as the group interface.
package com.cyrinor.platform.property.capi;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.platform.property.capi.annotation.PropertyGroup;
import com.cyrinor.platform.property.capi.model.PropertyDescriptor;
import com.cyrinor.platform.property.capi.model.PropertyGroupDescriptor;
import com.cyrinor.platform.property.capi.validation.ConstraintViolation;
import com.cyrinor.platform.property.capi.validation.ConstraintViolationException;
import java.beans.Introspector;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class PropertyEngine
{
    public PropertyGroupDescriptor getPropertyGroupDescriptor(Class<?> groupInterface)
    {
        if (!groupInterface.isInterface() || !groupInterface.isAnnotationPresent(PropertyGroup.class))
        {
            throw new IllegalArgumentException(groupInterface + " is no @PropertyGroup interface");
        }
        List<PropertyDescriptor> properties = new ArrayList<>();
        Method[] methods = groupInterface.getMethods();
        Arrays.sort(methods, Comparator.comparing(Method::getName));
        for (Method m : methods)
        {
            String name = m.getName();
            int prefix = name.startsWith("get") ? 3 : name.startsWith("is") ? 2 : -1;
            if (prefix > 0 && m.getParameterCount() == 0 && name.length() > prefix)
            {
                properties.add(new PropertyDescriptor(Introspector.decapitalize(name.substring(prefix)), m));
            }
        }
        return new PropertyGroupDescriptor(groupInterface, properties);
    }

    private static ExtensibleObjectPO owner(Object owner)
    {
        if (!(owner instanceof ExtensibleObjectPO))
        {
            throw new IllegalArgumentException("Properties are kept at extensible persistent objects, not at " + owner);
        }
        return (ExtensibleObjectPO)owner;
    }

    /** Validates the value and stores it at the owner; ConstraintViolationException if it is invalid. */
    public void setConfigurationAtOwner(Object owner, PropertyGroupValue value)
    {
        List<ConstraintViolation> violations = value.getGroup().getValidator().validate(value);
        if (!violations.isEmpty())
        {
            throw new ConstraintViolationException(violations);
        }
        for (PropertyDescriptor p : value.getGroup().getProperties())
        {
            Object v = value.getProperty(p.getID());
            owner(owner).putString(value.getGroup().getID() + "." + p.getID(), v == null ? null : v.toString());
        }
    }

    /** The group's values stored at the owner, or null if none are. */
    public PropertyGroupValue getConfigurationForOwner(Object owner, PropertyGroupDescriptor group)
    {
        PropertyGroupValue value = new PropertyGroupValue(group);
        boolean found = false;
        for (PropertyDescriptor p : group.getProperties())
        {
            String v = owner(owner).getString(group.getID() + "." + p.getID());
            found |= v != null;
            value.setProperty(p.getID(), typed(p, v));
        }
        return found ? value : null;
    }

    /** A stored string as the type of its property's getter: the constant of that name for an enum, else the string. */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    private static Object typed(PropertyDescriptor p, String v)
    {
        Class type = p.getGetter().getReturnType();
        return v != null && type.isEnum() ? Enum.valueOf(type, v) : v;
    }

    /** The group's values stored at the owner as the group interface, or null if none are. */
    public Object getConfiguration(Object owner, PropertyGroupDescriptor group)
    {
        PropertyGroupValue value = getConfigurationForOwner(owner, group);
        if (value == null)
        {
            return null;
        }
        return Proxy.newProxyInstance(group.getPropertyGroupInterface().getClassLoader(), new Class<?>[] { group.getPropertyGroupInterface() },
                        (proxy, method, args) -> {
                            for (PropertyDescriptor p : group.getProperties())
                            {
                                if (p.getGetter().getName().equals(method.getName())) return value.getProperty(p.getID());
                            }
                            if (method.getName().equals("toString")) return group.getID();
                            if (method.getName().equals("hashCode")) return value.hashCode();
                            if (method.getName().equals("equals")) return proxy == args[0];
                            throw new UnsupportedOperationException(method.getName());
                        });
    }
}
