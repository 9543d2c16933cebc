// Stand-in for the host's (legacy) payment transaction: plain settable state, with its history.
package com.cyrinor.beehive.bts.capi.payment;

import com.cyrinor.beehive.bts.capi.orderprocess.fulfillment.Order;
import com.cyrinor.beehive.core.capi.util.UUIDMgr;
import com.cyrinor.beehive.foundation.quantity.Money;
import java.util.ArrayList;
import java.util.List;

public class PaymentTransaction
{
    private final String uuid = UUIDMgr.getInstance().createUUIDString();
    private final List<PaymentHistory> history = new ArrayList<>();
    private int status;
    private Money amount;
    private Money amountCaptured;
    private String serviceTransactionID;
    private Order order;
    private PaymentInstrumentInfo paymentInstrumentInfo;

    public String getUUID()
    {
        return uuid;
    }

    public int getStatus()
    {
        return status;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }

    public Money getAmount()
    {
        return amount;
    }

    public void setAmount(Money amount)
    {
        this.amount = amount;
    }

    public Money getAmountCaptured()
    {
        return amountCaptured;
    }

    public void setAmountCaptured(Money amountCaptured)
    {
        this.amountCaptured = amountCaptured;
    }

    public String getServiceTransactionID()
    {
        return serviceTransactionID;
    }

    public void setServiceTransactionID(String serviceTransactionID)
    {
        this.serviceTransactionID = serviceTransactionID;
    }

    public Order getOrder()
    {
        return order;
    }

    public void setOrder(Order order)
    {
        this.order = order;
    }

    public PaymentInstrumentInfo getPaymentInstrumentInfo()
    {
        return paymentInstrumentInfo;
    }

    public void setPaymentInstrumentInfo(PaymentInstrumentInfo paymentInstrumentInfo)
    {
        this.paymentInstrumentInfo = paymentInstrumentInfo;
    }

    public PaymentService getPaymentService()
    {
        return paymentInstrumentInfo == null ? null : paymentInstrumentInfo.getPaymentService();
    }

    /** Adds and returns a new history entry for the event. */
    public PaymentHistory addToPaymentHistory(String event)
    {
        PaymentHistory entry = new PaymentHistory(event);
        history.add(entry);
        return entry;
    }

    public List<PaymentHistory> getPaymentHistory()
    {
        return history;
    }
}
