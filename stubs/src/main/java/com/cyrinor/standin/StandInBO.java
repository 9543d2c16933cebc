// Stand-in host data that runs and tests put in place: an implementation of a host interface (a business
// object, repository or extension) answering each call from the value given under the method's name (an
// Answer computes it from the arguments); built by BusinessObjects, which also keeps what setters write.
package com.cyrinor.standin;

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
        return BusinessObjects.create(type, null, values);
    }
}
