package com.cyrinor.adapter.eureka.internal.servlet;

import com.google.inject.Inject;
import com.cyrinor.beehive.core.internal.environment.ServerEnvironment;

import javax.inject.Provider;

/**
 * Provides an appservers status information for displaying it within an http response
 */
public interface AppServerStatusProvider extends Provider<Object>
{
    /**
     * It is bound as a singleton, but it fetches the server info on every call, so each response
     * shows the current values.
     */
    public class ServerInformationStatusProvider implements AppServerStatusProvider
    {
        @Inject
        ServerEnvironment serverEnvironment;

        @Override
        public Object get()
        {
            return serverEnvironment.getServerInfo();
        }
    }
}
