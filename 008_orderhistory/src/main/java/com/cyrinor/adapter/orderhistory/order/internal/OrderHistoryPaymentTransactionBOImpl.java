/*
 * Presents an order-history payment resource as a payment transaction business object that can
 * only report its status. getStatus reads the resource status and turns an empty value into null,
 * and getStatusDisplayName builds on that to look up a display name. Apart from the link to the
 * owning payment, held in a field set through setPaymentBO, every other query answers null or
 * false and every other setter and status change does nothing, so the transaction is never
 * capturable, authorizable, cancellable, refundable or reducible.
 */
package com.cyrinor.adapter.orderhistory.order.internal;

import com.cyrinor.api.remote.resource.object.order.payment.v1.PaymentRO;
import com.cyrinor.api.service.common.v1.Result;
import com.cyrinor.beehive.bts.capi.payment.PaymentService;
import com.cyrinor.beehive.bts.internal.state.StateDefinitionHelper;
import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObject;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.beehive.core.capi.common.CreateException;
import com.cyrinor.beehive.core.capi.domain.Extensible;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.payment.capi.PaymentBO;
import com.cyrinor.component.payment.capi.PaymentHistoryEntryBO;
import com.cyrinor.component.payment.capi.PaymentInstrumentInfoBO;
import com.cyrinor.component.payment.capi.PaymentTransactionBO;

import java.util.Collection;

public class OrderHistoryPaymentTransactionBOImpl extends AbstractBusinessObject implements PaymentTransactionBO
{

    /**
     * Read only by getStatus; no other getter uses it.
     */
    private PaymentRO paymentRO;

    /**
     * Back-reference to the owning payment; null until setPaymentBO runs.
     */
    private PaymentBO paymentBO;

    /**
     * Initializes a new instance of a {@link OrderHistoryPaymentTransactionBOImpl} with
     * the passed {@code id}, the passed context {@code ctx} and the passed
     * {@link PaymentRO}.
     *
     * @param id
     *            ID of this business object instance.
     * @param ctx
     *            Context of this business object instance.
     * @param paymentRO
     *            Resource object representation of this payment.
     */
    public OrderHistoryPaymentTransactionBOImpl(String id, BusinessObjectContext ctx, final PaymentRO paymentRO)
    {
        super(id, ctx);
        this.paymentRO = paymentRO;
    }

    @Override
    public Collection<PaymentHistoryEntryBO> getPaymentHistoryEntryBOs()
    {
        // No payment history is held, so history lookups and creation all return null rather than
        // empty collections.
        return null;
    }

    @Override
    public Collection<PaymentHistoryEntryBO> getPaymentHistoryEntryBOs(String eventID)
    {
        return null;
    }

    @Override
    public PaymentHistoryEntryBO getLatestPaymentHistoryEntryBO(String eventID)
    {
        return null;
    }

    @Override
    public PaymentHistoryEntryBO createPaymentHistoryEntryBO(String eventID) throws CreateException
    {
        return null;
    }

    @Override
    public String getRepositoryID()
    {
        return null;
    }

    @Override
    public Extensible getTransactionData()
    {
        return null;
    }

    @Override
    public boolean getCanBeCaptured()
    {
        // Every capability and progress flag is false, so callers offering capture, authorization,
        // cancellation, refund or reduction find none available.
        return false;
    }

    @Override
    public boolean hasBeenCaptured()
    {
        return false;
    }

    @Override
    public boolean getCanBeAuthorized()
    {
        return false;
    }

    @Override
    public boolean hasBeenAuthorized()
    {
        return false;
    }

    @Override
    public boolean getCanBeCancelled()
    {
        return false;
    }

    @Override
    public boolean getCanBeRefunded()
    {
        return false;
    }

    @Override
    public boolean getCanBeReduced()
    {
        return false;
    }

    @Override
    public PaymentInstrumentInfoBO getPaymentInstrumentInfoBO()
    {
        return null;
    }

    @Override
    public PaymentService getPaymentService()
    {
        return null;
    }

    @Override
    public String getServiceTransactionID()
    {
        return null;
    }

    @Override
    public void setServiceTransactionID(String id)
    {

    }

    @Override
    public Money getAmount()
    {
        // Amounts are not held: getters return null and setters discard their argument.
        return null;
    }

    @Override
    public void setAmount(Money amount)
    {

    }

    @Override
    public Money getAmountCaptured()
    {
        return null;
    }

    @Override
    public void setAmountCaptured(Money amountCaptured)
    {

    }

    @Override
    public Money getAmountRefunded()
    {
        return null;
    }

    @Override
    public void setAmountRefunded(Money amountRefunded)
    {

    }

    @Override
    public String getStatus()
    {
        String status = paymentRO.getStatus();
        // Empty and missing statuses are both reported as null, so callers have a single absent
        // case: a status of "" gives null.
        if (status == null || status.isEmpty())
        {
            return null;
        }
        return status;
    }

    @Override
    public String getStatusDisplayName()
    {
        String status = getStatus();
        // No display-name lookup is attempted without a status.
        if (status == null)
        {
            return null;
        }
        // Resolves the label through StateDefinitionHelper under the PaymentTransactionStatus
        // group, using the raw status as the key.
        return StateDefinitionHelper.getStateDisplayName("PaymentTransactionStatus", status);
    }

    @Override
    public boolean isStatusPending()
    {
        // Pending is always false, and setStatusPending ignores its argument.
        return false;
    }

    @Override
    public void setStatusPending(boolean statusPending)
    {

    }

    /**
     * All three setStatus overloads ignore their arguments, so getStatus keeps reporting the
     * resource's value.
     */
    @Override
    public void setStatus(String status, String reason) throws IllegalArgumentException
    {

    }

    @Override
    public void setStatus(String status, String reason, Result<?> result)
                    throws IllegalArgumentException
    {

    }

    @Override
    public void setStatus(String status, boolean isPending, String reason, Result<?> result)
                    throws IllegalArgumentException
    {

    }

    @Override
    public PaymentBO getPaymentBO()
    {
        return this.paymentBO;
    }

    @Override
    public void setPaymentBO(PaymentBO paymentBO)
    {
        this.paymentBO = paymentBO;
    }

    @Override
    public Money getMaxReduceByAmount()
    {
        // Maximum reduce, capture and refund amounts are unavailable and return null.
        return null;
    }

    @Override
    public Money getMaxCaptureAmount()
    {
        return null;
    }

    @Override
    public Money getMaxRefundAmount()
    {
        return null;
    }
}
