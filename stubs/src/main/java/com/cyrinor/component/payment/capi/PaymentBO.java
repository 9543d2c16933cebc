// Stand-in for the host's payment of an order: instrument, transaction, service, amounts and taxes.
package com.cyrinor.component.payment.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.calculation.capi.orderprocess.AppliedTax;

import java.util.Collection;

public interface PaymentBO extends BusinessObject
{
    <T extends PaymentInstrumentBO> T getPaymentInstrument();

    <T extends PaymentTransactionBO> T getPaymentTransaction();

    void setPaymentTransactionBO(PaymentTransactionBO paymentTransactionBO);

    PaymentServiceBO getPaymentService();

    Money getPaymentBaseAmount();

    Money getPaymentCost();

    Money getPaymentCostNet();

    Money getPaymentCostGross();

    Collection<? extends AppliedTax> getPaymentTaxes();

    Money getPaymentTaxesTotal();

    Money getPaymentSurcharges();

    Money getPaymentTotalAmount();

    void delete();

    default PaymentServiceBO getPaymentServiceBO()
    {
        return getPaymentService();
    }

    default PaymentTransactionBO getPaymentTransactionBO()
    {
        return getPaymentTransaction();
    }
}
