// Stand-in for the host's payment instrument info (implemented by the stand-in's PaymentInstrumentInfoPO).
package com.cyrinor.beehive.bts.capi.payment;

public interface PaymentInstrumentInfo
{
    String getUUID();

    PaymentService getPaymentService();

    void putString(String name, String value);

    String getString(String name);

    /** The basket or order the instrument pays, or null. */
    default com.cyrinor.beehive.bts.capi.orderprocess.LineItemCtnr getLineItemCtnr()
    {
        return null;
    }
}
