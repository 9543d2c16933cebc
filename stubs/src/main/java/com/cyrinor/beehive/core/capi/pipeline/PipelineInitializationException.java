// Stand-in for the host's error of a pipelet's initialization.
package com.cyrinor.beehive.core.capi.pipeline;

public class PipelineInitializationException extends Exception
{
    private static final long serialVersionUID = 1L;

    public PipelineInitializationException(Throwable cause)
    {
        super(cause);
    }
}
