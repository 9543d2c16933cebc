package com.cyrinor.adapter.orderhistory.order.internal;

import com.google.inject.Injector;
import com.cyrinor.api.remote.resource.object.order.document.v1.OrderRO;
import com.cyrinor.api.remote.resource.object.order.payment.v1.PaymentRO;
import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtension;
import com.cyrinor.beehive.core.capi.common.RemoveException;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.calculation.capi.orderprocess.AppliedTax;
import com.cyrinor.component.payment.capi.OrderBOPaymentExtension;
import com.cyrinor.component.payment.capi.PaymentBO;
import com.cyrinor.component.payment.capi.PaymentInstrumentBO;
import com.cyrinor.component.payment.capi.PaymentTransactionBO;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 *
 * Implementation of the order business object payment extension
 * OrderBOPaymentExtensionImpl is used to read payment information from an order  based on its abstraction
 * OrderBOImpl.
 *
 */
public class OrderBOPaymentExtensionImpl
        extends AbstractBusinessObjectExtension<OrderBOImpl>
        implements OrderBOPaymentExtension<OrderBOImpl>
{

    /**
     * The ORO used as base for this payment extension
     */
    private OrderRO orderRO;

    /**
     * Injects members into the payment and transaction BOs this class creates with new.
     */
    @Inject
    private Injector injector;

    /**
     * Filled together with paymentTransactionBOs on first access and keyed by generated ids. It is
     * a HashMap, so values() does not keep the order of the payments.
     */
    private volatile Map<String, PaymentBO> paymentBOs;

    private volatile Map<String, PaymentTransactionBO> paymentTransactionBOs;

    /**
     * Constructor with business object extension id and extended order business object.
     *
     * @param extensionID The extension id.
     * @param orderBO     The extended order business object.
     */
    public OrderBOPaymentExtensionImpl(String extensionID, OrderBOImpl orderBO)
    {
        super(extensionID, orderBO);
        // The order document is captured once here. The order must have been built from OrderRO,
        // or the first access to payments fails with a NullPointerException.
        this.orderRO = orderBO.getOrderRO();
    }

    /**
     * get the payment business objects of the order.
     *
     * @return Collection of &lt;{@link PaymentBO}&gt;
     */
    public Collection<PaymentBO> getPaymentBOs()
    {
        // The first call builds both maps.
        if (this.paymentBOs == null)
        {
            Collection<PaymentRO> paymentROs = this.orderRO.getPayments();
            initPaymentAndTransactionBOs(paymentROs);
        }
        return this.paymentBOs.values();
    }

    /**
     * Get the payment transaction business objects of the order.
     *
     * @return Collection of &lt;{@link PaymentTransactionBO}&gt;
     */
    public Collection<PaymentTransactionBO> getPaymentTransactionBOs()
    {
        // Checks the transaction map but builds both, since initialization always sets the two
        // maps together.
        if (this.paymentTransactionBOs == null)
        {
            Collection<PaymentRO> paymentROs = this.orderRO.getPayments();
            initPaymentAndTransactionBOs(paymentROs);
        }
        return this.paymentTransactionBOs.values();
    }

    /**
     * Synchronized and rechecks paymentBOs, so concurrent first calls build the maps only once.
     */
    private synchronized void initPaymentAndTransactionBOs(Collection<PaymentRO> paymentROs)
    {
        if (this.paymentBOs == null)
        {
            Map<String, PaymentBO> newPaymentBOs = new HashMap<>();
            Map<String, PaymentTransactionBO> newPaymentTransactionBOs = new HashMap<>();
            int i = 0;
            for (PaymentRO paymentRO : paymentROs)
            {
                // Ids combine the order id with the payment's position: order "urn:a:1" gives
                // "urn:a:1-payment-0" and "urn:a:1-paymenttransaction-0". A payment and its
                // transaction share the same index. Positions follow the iteration order of
                // getPayments.
                String paymentID = getExtendedObject().getID() + "-payment-" + i;
                String paymentTransactionID = getExtendedObject().getID() + "-paymenttransaction-" + i;

                OrderHistoryPaymentBOImpl paymentBO
                        = new OrderHistoryPaymentBOImpl(paymentID, getContext(), paymentRO);
                OrderHistoryPaymentTransactionBOImpl paymentTransactionBO
                        = new OrderHistoryPaymentTransactionBOImpl(paymentTransactionID, getContext(), paymentRO);
                // Members are injected before the two objects are linked and stored.
                injector.injectMembers(paymentBO);
                injector.injectMembers(paymentTransactionBO);
                // Linked both ways so each side can reach the other.
                paymentBO.setPaymentTransactionBO(paymentTransactionBO);
                paymentTransactionBO.setPaymentBO(paymentBO);
                newPaymentBOs.put(paymentID, paymentBO);
                newPaymentTransactionBOs.put(paymentTransactionID, paymentTransactionBO);
                //the index keeps the ids of the payments unique
                i++;
            }
            this.paymentTransactionBOs = newPaymentTransactionBOs;
            this.paymentBOs = newPaymentBOs;
        }
    }

    /**
     * Returns the PaymentBO identified by the given paymentBOID
     *
     * @param paymentBOID the new paymentBOID
     * @return A PaymentBO or null if not found.
     */
    public PaymentBO getPaymentBOByID(String paymentBOID)
    {
        if (this.paymentBOs == null)
        {
            Collection<PaymentRO> paymentROs = this.orderRO.getPayments();
            initPaymentAndTransactionBOs(paymentROs);
        }
        // An unknown id returns null.
        return this.paymentBOs.get(paymentBOID);
    }

    /**
     * Creating payment business objects is not supported.
     *
     * @param paymentInstrumentBO The payment instrument to use withing the payment business object.
     * @return null
     */
    public PaymentBO createPaymentBO(PaymentInstrumentBO paymentInstrumentBO)
    {
        //no order creation is supported in adapter
        return null;
    }

    /**
     * Deleting payment business objects is not supported.
     *
     * @param paymentBO The payment business object to be deleted.
     * @throws RemoveException Thrown if the payment business object could not be deleted.
     */
    public void deletePaymentBO(PaymentBO paymentBO)
            throws RemoveException
    {
    //not supported
    }

    /**
     * Returns the business object repository id where the extension is related to
     *
     * @return null
     */
    @Override
    public String getRepositoryID()
    {
        return null;
    }


    @Override
    public Collection<? extends PaymentBO> getPayments()
    {
        return null;
    }

    @Override
    public <T extends PaymentBO> T createPayment(PaymentInstrumentBO paymentInstrument)
    {
        return null;
    }

    @Override
    public void removePayment(PaymentBO paymentBO)
    {
        //not supported
    }

    @Override
    public Money getPaymentCostsTotal()
    {
        return null;
    }

    @Override
    public Money getPaymentCostsTotalNet()
    {
        return null;
    }

    @Override
    public Money getPaymentCostsTotalGross()
    {
        return null;
    }

    @Override
    public Money getPaymentTaxesTotal()
    {
        return null;
    }

    @Override
    public List<? extends AppliedTax> getPaymentTaxes()
    {
        return null;
    }

    @Override
    public Money getPaymentSurchargesTotal()
    {
        return null;
    }

    /**
     * The total value of the payment amount covered/captured for an order.
     * <p>
     * <em>NOT implemented</em>
     * </p>
     *
     * @return null
     */
    @Override
    public Money getPaymentTotalAmountCovered()
    {
        return null;
    }
}
