// Stand-in for the host's error of a pipelet run.
package com.cyrinor.beehive.core.capi.pipeline;

public class PipeletExecutionException extends Exception
{
    private static final long serialVersionUID = 1L;

    public PipeletExecutionException(Throwable cause)
    {
        super(cause);
    }
}
