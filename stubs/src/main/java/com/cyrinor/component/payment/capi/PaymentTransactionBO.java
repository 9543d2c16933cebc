// Stand-in for the host's payment transaction of an order payment: status, amounts, history.
package com.cyrinor.component.payment.capi;

import com.cyrinor.api.service.common.v1.Result;
import com.cyrinor.beehive.bts.capi.payment.PaymentService;
import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.core.capi.common.CreateException;
import com.cyrinor.beehive.core.capi.domain.Extensible;
import com.cyrinor.beehive.foundation.quantity.Money;

import java.util.Collection;

public interface PaymentTransactionBO extends BusinessObject
{
    Collection<PaymentHistoryEntryBO> getPaymentHistoryEntryBOs();

    Collection<PaymentHistoryEntryBO> getPaymentHistoryEntryBOs(String eventID);

    PaymentHistoryEntryBO getLatestPaymentHistoryEntryBO(String eventID);

    PaymentHistoryEntryBO createPaymentHistoryEntryBO(String eventID) throws CreateException;

    String getRepositoryID();

    Extensible getTransactionData();

    boolean getCanBeCaptured();

    boolean hasBeenCaptured();

    boolean getCanBeAuthorized();

    boolean hasBeenAuthorized();

    boolean getCanBeCancelled();

    boolean getCanBeRefunded();

    boolean getCanBeReduced();

    PaymentInstrumentInfoBO getPaymentInstrumentInfoBO();

    PaymentService getPaymentService();

    String getServiceTransactionID();

    void setServiceTransactionID(String id);

    Money getAmount();

    void setAmount(Money amount);

    Money getAmountCaptured();

    void setAmountCaptured(Money amountCaptured);

    Money getAmountRefunded();

    void setAmountRefunded(Money amountRefunded);

    String getStatus();

    String getStatusDisplayName();

    boolean isStatusPending();

    void setStatusPending(boolean statusPending);

    void setStatus(String status, String reason) throws IllegalArgumentException;

    void setStatus(String status, String reason, Result<?> result) throws IllegalArgumentException;

    void setStatus(String status, boolean isPending, String reason, Result<?> result) throws IllegalArgumentException;

    PaymentBO getPaymentBO();

    void setPaymentBO(PaymentBO paymentBO);

    Money getMaxReduceByAmount();

    Money getMaxCaptureAmount();

    Money getMaxRefundAmount();
}
