// Stand-in for the host's remote order API resource object DocumentInfoRO (serialized with ObjectMapperProvider).
package com.cyrinor.api.remote.resource.object.order.document.v1;

import java.util.Currency;
import java.util.Locale;

public class DocumentInfoRO
{
    private String orderUrn;
    private String documentNo;
    private String store;
    private Currency currency;
    private Locale locale;
    private String customerReferenceId;
    private String costCenter;
    private String costCenterName;
    private String messageToMerchant;

    DocumentInfoRO()
    {
    }

    public DocumentInfoRO(String orderUrn, String documentNo, String store, Currency currency, Locale locale)
    {
        this.orderUrn = orderUrn;
        this.documentNo = documentNo;
        this.store = store;
        this.currency = currency;
        this.locale = locale;
    }

    public String getOrderUrn()
    {
        return orderUrn;
    }

    public String getStore()
    {
        return store;
    }

    public Currency getCurrency()
    {
        return currency;
    }

    public Locale getLocale()
    {
        return locale;
    }

    public void setCustomerReferenceId(String customerReferenceId)
    {
        this.customerReferenceId = customerReferenceId;
    }

    public void setCostCenter(String costCenter)
    {
        this.costCenter = costCenter;
    }

    public void setCostCenterName(String costCenterName)
    {
        this.costCenterName = costCenterName;
    }

    public void setMessageToMerchant(String messageToMerchant)
    {
        this.messageToMerchant = messageToMerchant;
    }
}
