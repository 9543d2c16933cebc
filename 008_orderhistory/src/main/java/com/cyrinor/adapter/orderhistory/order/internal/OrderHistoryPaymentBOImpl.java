/*
 * Exposes an order-history payment resource as a payment business object that supplies only the
 * payment service and a transaction link. getPaymentService resolves the service lazily through a
 * repository that is itself looked up lazily from the current application, and both are cached in
 * fields. The transaction is whatever was last passed to setPaymentTransactionBO, while the
 * instrument and all amount, cost and tax getters return null.
 */
package com.cyrinor.adapter.orderhistory.order.internal;

import com.cyrinor.api.remote.resource.object.order.payment.v1.PaymentRO;
import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObject;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.application.capi.ApplicationBO;
import com.cyrinor.component.application.capi.CurrentApplicationBOProvider;
import com.cyrinor.component.calculation.capi.orderprocess.AppliedTax;
import com.cyrinor.component.payment.capi.PaymentBO;
import com.cyrinor.component.payment.capi.PaymentInstrumentBO;
import com.cyrinor.component.payment.capi.PaymentServiceBO;
import com.cyrinor.component.payment.capi.PaymentServiceBORepository;
import com.cyrinor.component.payment.capi.PaymentTransactionBO;

import java.util.Collection;

import javax.inject.Inject;

public class OrderHistoryPaymentBOImpl extends AbstractBusinessObject implements PaymentBO
{

    /**
     * Field-injected; getPaymentServiceBORepository dereferences it, so the service lookup needs
     * injection to have happened.
     */
    @Inject
    private CurrentApplicationBOProvider applicationBOProvider;

    private PaymentRO paymentRO;
    private PaymentServiceBORepository paymentServiceBORepository;
    private PaymentServiceBO paymentServiceBO;

    /**
     * Set from outside; null until setPaymentTransactionBO is called.
     */
    private PaymentTransactionBO paymentTransactionBO;

    public OrderHistoryPaymentBOImpl(String id, BusinessObjectContext ctx, PaymentRO paymentRO)
    {
        super(id, ctx);
        this.paymentRO = paymentRO;
    }

    @Override
    public <T extends PaymentInstrumentBO> T getPaymentInstrument()
    {
        return null;
    }

    @Override
    public <T extends PaymentTransactionBO> T getPaymentTransaction()
    {
        // Unchecked cast to the caller's chosen type; a mismatch surfaces as a ClassCastException
        // where the caller assigns the result, not here.
        return (T) paymentTransactionBO;
    }

    @Override
    public void setPaymentTransactionBO(PaymentTransactionBO paymentTransactionBO)
    {
        this.paymentTransactionBO = paymentTransactionBO;
    }

    @Override
    public PaymentServiceBO getPaymentService()
    {
        if (paymentServiceBO == null)
        {
            // The payment resource ID is used as the payment service configuration ID. If the
            // lookup yields null, the null check makes the next call look it up again.
            String id = paymentRO.getId();
            paymentServiceBO = getPaymentServiceBORepository().getPaymentServiceBOByPaymentServiceConfigurationID(id);
        }
        return paymentServiceBO;
    }

    @Override
    public Money getPaymentBaseAmount()
    {
        return null;
    }

    @Override
    public Money getPaymentCost()
    {
        return null;
    }

    @Override
    public Money getPaymentCostNet()
    {
        return null;
    }

    @Override
    public Money getPaymentCostGross()
    {
        return null;
    }

    @Override
    public Collection<? extends AppliedTax> getPaymentTaxes()
    {
        return null;
    }

    @Override
    public Money getPaymentTaxesTotal()
    {
        return null;
    }

    @Override
    public Money getPaymentSurcharges()
    {
        return null;
    }

    @Override
    public Money getPaymentTotalAmount()
    {
        return null;
    }

    @Override
    public void delete()
    {
        super.delete();
    }

    private PaymentServiceBORepository getPaymentServiceBORepository()
    {
        if (this.paymentServiceBORepository == null)
        {
            ApplicationBO applicationBO = applicationBOProvider.get();
            // Fetched by repository name from the current application on first use and kept for
            // later calls.
            paymentServiceBORepository = applicationBO.getRepository("PaymentServiceBORepository");
        }
        return paymentServiceBORepository;
    }
}
