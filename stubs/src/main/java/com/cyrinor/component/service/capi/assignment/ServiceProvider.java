// Stand-in for the host's service provider: hands out the adapter for one service interface.
package com.cyrinor.component.service.capi.assignment;

public interface ServiceProvider
{
    <T> T getServiceAdapter(Class<T> serviceInterface);
}
