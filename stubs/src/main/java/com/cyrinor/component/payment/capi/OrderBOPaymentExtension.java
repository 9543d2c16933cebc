// Stand-in for the host's payment extension of an order: its payments and their totals.
package com.cyrinor.component.payment.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.calculation.capi.orderprocess.AppliedTax;
import com.cyrinor.component.order.capi.OrderBO;

import java.util.Collection;
import java.util.List;

public interface OrderBOPaymentExtension<T extends OrderBO> extends BusinessObjectExtension<T>
{
    String getRepositoryID();

    Collection<? extends PaymentBO> getPayments();

    <P extends PaymentBO> P createPayment(PaymentInstrumentBO paymentInstrument);

    void removePayment(PaymentBO paymentBO);

    Money getPaymentCostsTotal();

    Money getPaymentCostsTotalNet();

    Money getPaymentCostsTotalGross();

    Money getPaymentTaxesTotal();

    List<? extends AppliedTax> getPaymentTaxes();

    Money getPaymentSurchargesTotal();

    Money getPaymentTotalAmountCovered();

    Collection<PaymentBO> getPaymentBOs();

    Collection<PaymentTransactionBO> getPaymentTransactionBOs();

    PaymentBO getPaymentBOByID(String paymentBOID);
}
