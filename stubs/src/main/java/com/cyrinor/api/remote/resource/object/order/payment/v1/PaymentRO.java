// Stand-in for the host's remote order API resource object PaymentRO (serialized with ObjectMapperProvider).
package com.cyrinor.api.remote.resource.object.order.payment.v1;

import com.cyrinor.api.remote.resource.object.common.attributes.v1.AttributeRO;
import com.cyrinor.api.remote.resource.object.common.base.v1.MoneyRO;
import com.cyrinor.api.remote.resource.object.common.tax.v1.TaxItemRO;
import com.cyrinor.api.remote.resource.object.order.common.v1.PriceRO;

import java.util.Collection;

public class PaymentRO
{
    private String id;
    private boolean limitedTender;
    private MoneyRO baseAmount;
    private MoneyRO totalAmount;
    private String status;
    private PriceRO paymentCost;
    private Collection<TaxItemRO> paymentTaxes;
    private Collection<AttributeRO<?>> additionalAttributes;

    PaymentRO()
    {
    }

    public PaymentRO(String id, boolean limitedTender, MoneyRO baseAmount, MoneyRO totalAmount, String status)
    {
        this.id = id;
        this.limitedTender = limitedTender;
        this.baseAmount = baseAmount;
        this.totalAmount = totalAmount;
        this.status = status;
    }

    public String getId()
    {
        return id;
    }

    public String getStatus()
    {
        return status;
    }

    public void setPaymentCost(PriceRO paymentCost)
    {
        this.paymentCost = paymentCost;
    }

    public void setPaymentTaxes(Collection<TaxItemRO> paymentTaxes)
    {
        this.paymentTaxes = paymentTaxes;
    }

    public void setAdditionalAttributes(Collection<AttributeRO<?>> additionalAttributes)
    {
        this.additionalAttributes = additionalAttributes;
    }
}
