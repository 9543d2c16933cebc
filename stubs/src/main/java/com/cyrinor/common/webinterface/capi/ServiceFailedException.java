// Stand-in for the host's exception when a remote service call fails.
package com.cyrinor.common.webinterface.capi;

public class ServiceFailedException extends RuntimeException
{
    private static final long serialVersionUID = 1L;

    public ServiceFailedException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
