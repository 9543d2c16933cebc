// Stand-in for the host API's result of an express checkout callback: also the addresses the provider sent.
package com.cyrinor.api.service.payment.v1.result;

import com.cyrinor.api.data.address.v1.Address;

public class FastCheckoutCallbackResult extends CallbackResult
{
    private Address invoiceToAddress;
    private Address shipToAddress;

    public Address getInvoiceToAddress()
    {
        return invoiceToAddress;
    }

    public void setInvoiceToAddress(Address invoiceToAddress)
    {
        this.invoiceToAddress = invoiceToAddress;
    }

    public Address getShipToAddress()
    {
        return shipToAddress;
    }

    public void setShipToAddress(Address shipToAddress)
    {
        this.shipToAddress = shipToAddress;
    }
}
