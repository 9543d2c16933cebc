// Stand-in for the host's exception for a query that cannot be run.
package com.cyrinor.beehive.core.capi.query.processor;

public class QueryRejectedException extends Exception
{
    private static final long serialVersionUID = 1L;

    public QueryRejectedException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
