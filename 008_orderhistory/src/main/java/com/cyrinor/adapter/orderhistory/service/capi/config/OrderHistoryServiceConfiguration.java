package com.cyrinor.adapter.orderhistory.service.capi.config;

import java.net.URI;

/**
 * Settings for one order history service instance; only the data area id has no default.
 */
public interface OrderHistoryServiceConfiguration
{
    /**
     * Get the service name
     * 
     * @return the service name
     */
    public default String getServiceName()
    {
        return "OrderHistory";
    }

    /**
     * Get the uri of the service
     * 
     * @return the service uri
     */
    public default URI getServiceUri()
    {
        return URI.create("service://" + getServiceName());
    }

    /**
     * Get the data area id used to build the customer urn
     * 
     * @return the data area id
     */
    public String getDataAreaID();
}
