// Stand-in for the host's unchecked system exception.
package com.cyrinor.beehive.core.capi.common;

public class SystemException extends RuntimeException
{
    private static final long serialVersionUID = 1L;

    public SystemException(String message)
    {
        super(message);
    }
}
