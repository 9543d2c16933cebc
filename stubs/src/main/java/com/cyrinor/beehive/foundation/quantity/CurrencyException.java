// Stand-in for the host's currency mismatch error (unchecked here, so every caller's catch compiles).
package com.cyrinor.beehive.foundation.quantity;

public class CurrencyException extends RuntimeException
{
    private static final long serialVersionUID = 1L;

    public CurrencyException(String message)
    {
        super(message);
    }
}
