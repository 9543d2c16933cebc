// Stand-in for the host's lifecycle hook failure.
package com.cyrinor.beehive.core.capi.environment;

public class LifecycleListenerException extends Exception
{
    private static final long serialVersionUID = 1L;

    public LifecycleListenerException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
