/*
 * JAX-RS application that exposes the OrderSubmissionCallback resource, which sets order status
 * after external transfer. The constructor injects the Guice Injector into itself through
 * NamingMgr, and getSingletons publishes that injector with a Jackson JSON provider; the callback
 * finds its injector among these singletons.
 */
package com.cyrinor.adapter.ordersubmission.service.internal.callback;

import com.fasterxml.jackson.jaxrs.json.JacksonJsonProvider;
import com.google.common.collect.ImmutableSet;
import com.google.inject.Inject;
import com.google.inject.Injector;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import javax.ws.rs.core.Application;

/**
 * Using the class to initiate the remote callback resource.
 * This is crucial to change the order status after external order transfer.
 *
 */
public class InternalOrderSubmissionRestApplication extends Application
{
    @Inject
    private Injector injector;

    private final Set<Class<?>> classes;

    private Set<Object> singletons = null;

    public InternalOrderSubmissionRestApplication()
    {
        ImmutableSet.Builder<Class<?>> builder = new ImmutableSet.Builder<>();
        builder.add(OrderSubmissionCallback.class);
        classes = builder.build();
        // Fills the injector field; without it getSingletons would publish null and the callback
        // would find no injector.
        NamingMgr.injectMembers(this);
    }

    @Override
    public Set<Class<?>> getClasses() {
        return classes;
    }

    @Override
    public synchronized Set<Object> getSingletons() {
        // Built lazily once under the lock, then returned unchanged on every later call.
        if (singletons == null) {
            Set<Object> set = new HashSet<>();
            set.add(injector);
            set.add(new JacksonJsonProvider());
            singletons = Collections.unmodifiableSet(set);
        }
        return singletons;
    }
}
