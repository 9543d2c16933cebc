package com.cyrinor.adapter.ordersubmission.service.capi.config;

import java.net.URI;

/**
 * Configuration of the order submission service, used by service clients.
 */
public interface OrderSubmissionServiceConfiguration
{
    /**
     * Optional: This Method specifies the name of the service (used for building service-uri)
     *
     * @return the service name
     */
    default String getServiceName()
    {
        return "OrderSubmission";
    }

    /**
     * This method defines how the service URI is built.
     *
     * @return the service URI
     */
    default URI getServiceUri()
    {
        return URI.create("service://" + getServiceName());
    }
}
