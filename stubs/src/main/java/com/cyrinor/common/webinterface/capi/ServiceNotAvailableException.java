// Stand-in for the host's exception when a remote service or its target is not available.
package com.cyrinor.common.webinterface.capi;

public class ServiceNotAvailableException extends RuntimeException
{
    private static final long serialVersionUID = 1L;

    public ServiceNotAvailableException(String message)
    {
        super(message);
    }
}
