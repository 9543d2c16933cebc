// Stand-in for the host's line item container (basket or order), implemented by the stand-in's LineItemCtnrPO.
package com.cyrinor.beehive.bts.capi.orderprocess;

public interface LineItemCtnr
{
    String getUUID();

    String getDocumentNo();

    default com.cyrinor.beehive.core.capi.profile.Address getInvoiceToAddress()
    {
        return null;
    }

    default void setInvoiceToAddressID(String addressID)
    {
        throw new UnsupportedOperationException("setInvoiceToAddressID");
    }

    default com.cyrinor.beehive.foundation.quantity.Money getGrandTotalGrossPricePC()
    {
        return null;
    }

    default java.util.Iterator<com.cyrinor.beehive.bts.capi.payment.PaymentInstrumentInfo> createPaymentInstrumentInfoIterator()
    {
        return java.util.Collections.emptyIterator();
    }

    default java.util.Iterator<ProductLineItem> createProductLineItemsIterator()
    {
        return java.util.Collections.emptyIterator();
    }

    default java.util.Iterator<ServiceLineItem> createServiceLineItemsIterator()
    {
        return java.util.Collections.emptyIterator();
    }

    default void putString(String name, String value)
    {
        throw new UnsupportedOperationException("putString");
    }
}
