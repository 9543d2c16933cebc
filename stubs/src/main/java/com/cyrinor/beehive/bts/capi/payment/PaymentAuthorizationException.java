// Stand-in for the host's error of a (legacy) payment authorization.
package com.cyrinor.beehive.bts.capi.payment;

public class PaymentAuthorizationException extends Exception
{
    private static final long serialVersionUID = 1L;

    public PaymentAuthorizationException(String message)
    {
        super(message);
    }
}
