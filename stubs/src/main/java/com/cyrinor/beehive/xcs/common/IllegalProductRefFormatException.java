// Stand-in for the host's exception for a malformed product reference.
package com.cyrinor.beehive.xcs.common;

public class IllegalProductRefFormatException extends Exception
{
    private static final long serialVersionUID = 1L;

    public IllegalProductRefFormatException(String productRef)
    {
        super("Illegal product reference: " + productRef);
    }
}
