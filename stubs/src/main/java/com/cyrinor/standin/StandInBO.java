// Stand-in host data that runs and tests put in place: an implementation of a host interface (a business
// object, repository or extension) answering each call from the value given under the method's name (an
// Answer computes it from the arguments); unset default methods keep their body, others answer null/false/0.
package com.cyrinor.standin;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;

public final class StandInBO
{
    /** A value computed from the call's arguments. */
    @FunctionalInterface
    public interface Answer
    {
        Object answer(Object[] args);
    }

    private StandInBO()
    {
    }

    public static <T> T create(Class<T> type, Map<String, ?> values)
    {
        InvocationHandler handler = (proxy, method, args) -> {
            Object[] arguments = args == null ? new Object[0] : args;
            if (values.containsKey(method.getName()))
            {
                Object value = values.get(method.getName());
                return value instanceof Answer ? ((Answer)value).answer(arguments) : value;
            }
            switch(method.getName())
            {
                case "equals":
                    return proxy == arguments[0];
                case "hashCode":
                    return System.identityHashCode(proxy);
                case "toString":
                    return type.getSimpleName() + values;
                default:
                    break;
            }
            if (method.isDefault())
            {
                return InvocationHandler.invokeDefault(proxy, method, args);
            }
            return nothing(method);
        };
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, handler));
    }

    private static Object nothing(Method method)
    {
        Class<?> r = method.getReturnType();
        if (r == boolean.class) return false;
        if (r == int.class) return 0;
        if (r == long.class) return 0L;
        if (r == double.class) return 0d;
        return null;
    }
}
