// Stand-in for the host's remote order API resource object PaymentRO (serialized with ObjectMapperProvider).
package com.cyrinor.api.remote.resource.object.order.payment.v1;

import com.cyrinor.api.remote.resource.object.common.attributes.v1.AttributeRO;
import com.cyrinor.api.remote.resource.object.common.base.v1.MoneyRO;
import com.cyrinor.api.remote.resource.object.common.tax.v1.TaxItemRO;
import com.cyrinor.api.remote.resource.object.order.common.v1.PriceRO;

import java.util.Collection;
import java.util.Optional;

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

    public boolean isLimitedTender()
    {
        return limitedTender;
    }

    public MoneyRO getBaseAmount()
    {
        return baseAmount;
    }

    public MoneyRO getTotalAmount()
    {
        return totalAmount;
    }

    public String getStatus()
    {
        return status;
    }

    public Optional<PriceRO> getPaymentCost()
    {
        return Optional.ofNullable(paymentCost);
    }

    public void setPaymentCost(PriceRO paymentCost)
    {
        this.paymentCost = paymentCost;
    }

    public Collection<TaxItemRO> getPaymentTaxes()
    {
        return paymentTaxes;
    }

    public void setPaymentTaxes(Collection<TaxItemRO> paymentTaxes)
    {
        this.paymentTaxes = paymentTaxes;
    }

    public Collection<AttributeRO<?>> getAdditionalAttributes()
    {
        return additionalAttributes;
    }

    public void setAdditionalAttributes(Collection<AttributeRO<?>> additionalAttributes)
    {
        this.additionalAttributes = additionalAttributes;
    }
}
