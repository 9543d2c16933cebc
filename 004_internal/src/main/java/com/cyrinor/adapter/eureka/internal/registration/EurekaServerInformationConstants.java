package com.cyrinor.adapter.eureka.internal.registration;

/**
 * Constants of the Eureka registration of an application server.
 */
public interface EurekaServerInformationConstants
{
    /**
     * Property (PropertyMgr) with the name the local application server registers under; without it, the name of
     * its server information is used.
     */
    String PROPERTY_APP_SERVER_REGISTRATION_NAME = "eureka.name";
}
