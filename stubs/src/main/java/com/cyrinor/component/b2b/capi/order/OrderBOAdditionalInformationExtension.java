// Stand-in for the host's B2B order extension (id "OrderBOAdditionalInformationExtension"): cost centre,
// project and the buyer's message to the merchant.
package com.cyrinor.component.b2b.capi.order;

public interface OrderBOAdditionalInformationExtension
{
    String getCostCenter();

    String getProject();

    String getMessageToMerchant();
}
