// Stand-in for the host API's payment instrument: its id (the key of the stored payment instrument info).
package com.cyrinor.api.data.payment.v1;

public interface PaymentInstrument
{
    String getId();

    /** The parameter group of that id (the @PropertyGroup interface's name), or null. */
    default PaymentParameterGroup getPaymentParameterGroup(String id)
    {
        return null;
    }
}
