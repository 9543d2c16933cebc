package com.cyrinor.adapter.eureka.internal.servlet;

public interface AppServerServletConstants
{
    // base paths for the servlets
    String SERVLET_PATH_STATUS = "/status";

    /**
     * The module serves each path both bare and with a fixed servlet-name suffix.
     */
    String SERVLET_PATH_HEALTH_CHECK = "/healthcheck";

    /**
     * Property key to configure the <code>Retry-After</code> header for the healthcheck status
     * "starting".
     */
    String PROPERTY_HEALTHCHECK_SUGGESTED_RETRY_TIME = "cyrinor.healthcheck.suggestedRetryTime";

    /**
     * Default value for the property key {@link #PROPERTY_HEALTHCHECK_SUGGESTED_RETRY_TIME}.
     */
    int HEALTHCHECK_SUGGESTED_RETRY_TIME_DEFAULT = 10;
}
