// Part of the host stand-in: business objects of host types no cartridge implements, for tests and runs.
// A proxy of the type: getters read the value put in under the property name (getStatus, isX, hasX:
// "Status", "X"; or a value or StandInBO.Answer put in under the method's own name), setters write it
// (the first argument), default methods run when no value is put in;
// extensions are the ones put in under their class or id, else those of the registered factories.
package com.cyrinor.standin;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory;
import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.Collections;
import java.util.HashMap;

public final class BusinessObjects
{
    private BusinessObjects()
    {
    }

    /** A business object of the given host interface with the given id and values (property name → value). */
    public static <T> T create(Class<T> type, String id, Map<?, ?> values)
    {
        Map<Object, Object> state = Collections.synchronizedMap(new HashMap<>(values));
        BusinessObjectContext context = new BusinessObjectContext();
        InvocationHandler handler = (proxy, method, args) -> {
            String name = method.getName();
            int argc = args == null ? 0 : args.length;
            if (state.containsKey(name))
            {
                Object value = state.get(name);
                return value instanceof StandInBO.Answer ? ((StandInBO.Answer)value).answer(argc == 0 ? new Object[0] : args) : value;
            }
            if (name.equals("getID") && argc == 0) return id;
            if (name.equals("getContext") && argc == 0) return context;
            if (name.equals("equals") && argc == 1) return proxy == args[0];
            if (name.equals("hashCode") && argc == 0) return System.identityHashCode(proxy);
            if (name.equals("toString") && argc == 0) return type.getSimpleName() + "(" + id + ")";
            if (name.equals("getExtension") && argc == 1) return extension(proxy, state, args[0]);
            if (name.startsWith("set") && argc > 0)
            {
                if (args[0] == null) state.remove(name.substring(3)); else state.put(name.substring(3), args[0]);
                return null;
            }
            String property = property(name);
            if (state.containsKey(property)) return state.get(property);
            if (method.isDefault()) return InvocationHandler.invokeDefault(proxy, method, args);
            return empty(method);
        };
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, handler));
    }

    private static String property(String name)
    {
        for (String prefix : new String[] { "get", "is", "has" })
        {
            if (name.startsWith(prefix) && name.length() > prefix.length()) return name.substring(prefix.length());
        }
        return name;
    }

    private static Object empty(Method method)
    {
        Class<?> r = method.getReturnType();
        if (r == boolean.class) return false;
        if (r == int.class || r == long.class || r == short.class || r == byte.class) return 0;
        if (r == double.class || r == float.class) return 0.0;
        return null;
    }

    @SuppressWarnings({ "rawtypes", "unchecked" })
    private static Object extension(Object bo, Map<Object, Object> state, Object key)
    {
        Object extension = state.get(key);
        if (extension != null) return extension;
        for (AbstractBusinessObjectExtensionFactory factory : AbstractBusinessObjectExtensionFactory.getRegisteredFactories())
        {
            if (!factory.getExtendedType().isInstance(bo) || !factory.isApplicable((BusinessObject)bo)) continue;
            Object created = factory.createExtension((BusinessObject)bo);
            boolean matches = key instanceof Class ? ((Class<?>)key).isInstance(created)
                            : key.equals(factory.getExtensionID()) || (created instanceof BusinessObjectExtension
                                            && key.equals(((BusinessObjectExtension)created).getExtensionID()));
            if (created != null && matches)
            {
                state.put(key, created);
                return created;
            }
        }
        return null;
    }
}
