// Stand-in for the host's exception for a persistent object that cannot be found.
package com.cyrinor.beehive.core.capi.common;

public class FinderException extends Exception
{
    private static final long serialVersionUID = 1L;

    public FinderException(String message)
    {
        super(message);
    }
}
