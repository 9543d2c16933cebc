// Stand-in for the host's service exception (error code and message).
package com.cyrinor.component.service.capi;

public class ServiceException extends Exception
{
    private static final long serialVersionUID = 1L;
    private final String errorCode;

    public ServiceException(Throwable cause)
    {
        super(cause);
        this.errorCode = null;
    }

    public ServiceException(String errorCode, String message)
    {
        super(message);
        this.errorCode = errorCode;
    }

    public String getErrorCode()
    {
        return errorCode;
    }
}
