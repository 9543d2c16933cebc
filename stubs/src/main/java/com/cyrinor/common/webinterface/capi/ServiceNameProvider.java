// Stand-in for the host's provider of the name this server is known by to other services.
package com.cyrinor.common.webinterface.capi;

public interface ServiceNameProvider
{
    String getServiceName();
}
