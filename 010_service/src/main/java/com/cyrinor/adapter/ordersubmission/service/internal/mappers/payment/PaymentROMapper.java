/*
 * Builds a PaymentRO from a PaymentBO. The constructor takes five values: the payment service
 * configuration ID, a limited-tender flag, base and total amounts converted by the money mapper,
 * and the transaction status. Payment cost, taxes and additional attributes are set afterwards.
 * getPaymentCost returns a cost PriceRO only when net or gross cost is available, and null
 * otherwise, and resolve sets the cost only in the non-null case.
 */
package com.cyrinor.adapter.ordersubmission.service.internal.mappers.payment;

import com.cyrinor.api.remote.resource.object.common.attributes.v1.AttributeRO;
import com.cyrinor.api.remote.resource.object.common.base.v1.MoneyRO;
import com.cyrinor.api.remote.resource.object.common.tax.v1.TaxItemRO;
import com.cyrinor.api.remote.resource.object.order.common.v1.PriceRO;
import com.cyrinor.api.remote.resource.object.order.payment.v1.PaymentRO;
import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.core.capi.util.ObjectMapper;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.calculation.capi.orderprocess.AppliedTax;
import com.cyrinor.component.payment.capi.PaymentBO;
import com.cyrinor.component.payment.capi.PaymentServiceBO;
import com.cyrinor.component.payment.capi.PaymentServiceBOLimitedTenderExtension;

import java.util.Collection;

import javax.inject.Inject;

public class PaymentROMapper implements ObjectMapper<PaymentBO, PaymentRO>
{
    // ---------- Members  ----------
    @Inject
    private ObjectMapper<Money,MoneyRO> moneyROMapper;
    @Inject
    private ObjectMapper<BusinessObject,Collection<AttributeRO<?>>> attributeROCollectionMapper;
    @Inject
    private ObjectMapper<Collection<? extends AppliedTax>,Collection<TaxItemRO>> taxItemROCollectionMapper;

    @Override
    public PaymentRO resolve(PaymentBO paymentBO)
    {
        // There is no explicit null check, so a null paymentBO, or a null service or transaction
        // object further down, throws NullPointerException when dereferenced.
        PaymentServiceBO paymentServiceBO = paymentBO.getPaymentServiceBO();
        String id = paymentServiceBO.getPaymentServiceConfigurationID();
        // The flag depends only on whether the service BO carries a
        // PaymentServiceBOLimitedTenderExtension; the extension's contents are never read.
        boolean isLimitedTender = paymentServiceBO.getExtension(PaymentServiceBOLimitedTenderExtension.class) != null;

        MoneyRO baseAmount = moneyROMapper.resolve(paymentBO.getPaymentBaseAmount());
        MoneyRO totalAmount = moneyROMapper.resolve(paymentBO.getPaymentTotalAmount());

        String transactionStatus = paymentBO.getPaymentTransactionBO().getStatus();

        PaymentRO paymentRO = new PaymentRO(id, isLimitedTender, baseAmount, totalAmount, transactionStatus);

        PriceRO paymentCostRO = getPaymentCost(paymentBO);
        // When neither net nor gross cost is available, the cost is simply not set on the
        // PaymentRO.
        if (paymentCostRO != null)
        {
            paymentRO.setPaymentCost(paymentCostRO);
        }

        // Taxes are always set, to whatever the tax collection mapper returns for the payment's
        // taxes.
        paymentRO.setPaymentTaxes(taxItemROCollectionMapper.resolve(paymentBO.getPaymentTaxes()));

        Collection<AttributeRO<?>> attributeROCollection = attributeROCollectionMapper.resolve(paymentBO);
        paymentRO.setAdditionalAttributes(attributeROCollection);

        return paymentRO;
    }

    private PriceRO getPaymentCost(PaymentBO paymentBO)
    {
        Money paymentCostNet = paymentBO.getPaymentCostNet();
        Money paymentCostGross = paymentBO.getPaymentCostGross();

        // Returns null only when both values are unavailable. If either one is available, both are
        // mapped, so with net available and gross unavailable the unavailable gross still goes
        // through the money mapper.
        if ( ! paymentCostNet.isAvailable() && ! paymentCostGross.isAvailable())
        {
            return null;
        }

        MoneyRO paymentCostNetRO = moneyROMapper.resolve(paymentCostNet);
        MoneyRO paymentCostGrossRO = moneyROMapper.resolve(paymentCostGross);
        // The tax part of the cost comes from the payment's own taxes total and is not derived as
        // gross minus net.
        Money paymentCostTax = paymentBO.getPaymentTaxesTotal();
        MoneyRO paymentCostTaxRO = moneyROMapper.resolve(paymentCostTax);

        PriceRO paymentCost = new PriceRO(paymentCostNetRO, paymentCostGrossRO);
        paymentCost.setTax(paymentCostTaxRO);

        return paymentCost;
    }

}
