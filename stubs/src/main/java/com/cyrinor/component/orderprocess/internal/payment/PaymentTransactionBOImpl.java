// Stand-in for the host's payment transaction business object: the stand-in's payment transaction, whose status
// code is the position of the status name among the order repository's payment transaction statuses; a status
// change is kept in the transaction's history with its reason. Members the jobs don't read answer null/false.
package com.cyrinor.component.orderprocess.internal.payment;

import com.cyrinor.api.service.common.v1.Result;
import com.cyrinor.beehive.bts.capi.payment.PaymentService;
import com.cyrinor.beehive.bts.capi.payment.PaymentTransaction;
import com.cyrinor.beehive.bts.capi.state.StateDefinition;
import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObject;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.beehive.core.capi.common.CreateException;
import com.cyrinor.beehive.core.capi.domain.Extensible;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.order.capi.OrderBORepository;
import com.cyrinor.component.payment.capi.PaymentBO;
import com.cyrinor.component.payment.capi.PaymentHistoryEntryBO;
import com.cyrinor.component.payment.capi.PaymentInstrumentInfoBO;
import com.cyrinor.component.payment.capi.PaymentTransactionBO;
import java.util.Collection;
import java.util.List;

public class PaymentTransactionBOImpl extends AbstractBusinessObject implements PaymentTransactionBO
{
    private final PaymentTransaction transaction;
    private final OrderBORepository repository;

    public PaymentTransactionBOImpl(PaymentTransaction transaction, OrderBORepository repository, BusinessObjectContext context)
    {
        super(transaction.getUUID(), context);
        this.transaction = transaction;
        this.repository = repository;
    }

    public PaymentTransaction getPersistentObject()
    {
        return transaction;
    }

    @Override
    public PaymentService getPaymentService()
    {
        return transaction.getPaymentService();
    }

    @Override
    public String getStatus()
    {
        List<StateDefinition> statuses = repository.getPaymentTransactionStatuses();
        return transaction.getStatus() < statuses.size() ? statuses.get(transaction.getStatus()).getName() : null;
    }

    @Override
    public void setStatus(String status, String reason) throws IllegalArgumentException
    {
        List<StateDefinition> statuses = repository.getPaymentTransactionStatuses();
        for (int code = 0; code < statuses.size(); code++)
        {
            if (statuses.get(code).getName().equals(status))
            {
                transaction.setStatus(code);
                transaction.addToPaymentHistory(status).putString("reason", reason);
                return;
            }
        }
        throw new IllegalArgumentException("Unknown payment transaction status: " + status);
    }

    @Override
    public void setStatus(String status, String reason, Result<?> result) throws IllegalArgumentException
    {
        setStatus(status, reason);
    }

    @Override
    public void setStatus(String status, boolean isPending, String reason, Result<?> result) throws IllegalArgumentException
    {
        setStatus(status, reason);
    }

    @Override
    public Collection<PaymentHistoryEntryBO> getPaymentHistoryEntryBOs()
    {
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
    public PaymentHistoryEntryBO createPaymentHistoryEntryBO(String eventID)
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
    public String getStatusDisplayName()
    {
        return null;
    }

    @Override
    public boolean isStatusPending()
    {
        return false;
    }

    @Override
    public void setStatusPending(boolean statusPending)
    {
    }

    @Override
    public PaymentBO getPaymentBO()
    {
        return null;
    }

    @Override
    public void setPaymentBO(PaymentBO paymentBO)
    {
    }

    @Override
    public Money getMaxReduceByAmount()
    {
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
