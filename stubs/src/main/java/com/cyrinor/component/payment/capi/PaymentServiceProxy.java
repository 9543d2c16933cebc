// Stand-in for the host's proxy of a (legacy) payment service: the PaymentService the host and the service's
// capabilities work with; every operation goes to the service behind it, which it also equals.
package com.cyrinor.component.payment.capi;

import com.cyrinor.beehive.bts.capi.orderprocess.basket.Basket;
import com.cyrinor.beehive.bts.capi.payment.AbstractPaymentService;
import com.cyrinor.beehive.bts.capi.payment.PIIDataVerificationResult;
import com.cyrinor.beehive.bts.capi.payment.PaymentAuthorizationException;
import com.cyrinor.beehive.bts.capi.payment.PaymentAuthorizationResult;
import com.cyrinor.beehive.bts.capi.payment.PaymentCancelResult;
import com.cyrinor.beehive.bts.capi.payment.PaymentCaptureResult;
import com.cyrinor.beehive.bts.capi.payment.PaymentInstrumentInfo;
import com.cyrinor.beehive.bts.capi.payment.PaymentRefundResult;
import com.cyrinor.beehive.bts.capi.payment.PaymentServiceCapabilities;
import com.cyrinor.beehive.bts.capi.payment.PaymentServiceConfiguration;
import com.cyrinor.beehive.bts.capi.payment.PaymentTransaction;
import com.cyrinor.beehive.bts.capi.payment.TenderBalanceResult;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.platform.property.capi.model.PropertyGroupDescriptor;
import java.util.Map;

public class PaymentServiceProxy extends AbstractPaymentService
{
    private final AbstractPaymentService delegate;

    public PaymentServiceProxy(AbstractPaymentService delegate)
    {
        this.delegate = delegate;
    }

    public AbstractPaymentService getDelegate()
    {
        return delegate;
    }

    @Override
    public boolean equals(Object o)
    {
        return o == this || o == delegate || o instanceof PaymentServiceProxy && ((PaymentServiceProxy)o).delegate == delegate;
    }

    @Override
    public int hashCode()
    {
        return delegate.hashCode();
    }

    @Override public String getID() { return delegate.getID(); }
    @Override public PaymentServiceCapabilities getCapabilities() { return delegate.getCapabilities(); }
    @Override public PaymentServiceConfiguration getConfiguration() { return delegate.getConfiguration(); }
    @Override public Class<?> getPaymentParameterDescriptor() { return delegate.getPaymentParameterDescriptor(); }
    @Override public PropertyGroupDescriptor getPaymentParameterDefinitions() { return delegate.getPaymentParameterDefinitions(); }
    @Override public Map<String, String> checkConfiguration() { return delegate.checkConfiguration(); }
    @Override public boolean updatePaymentInstrument(PaymentInstrumentInfo pii, Map<String, String> data) { return delegate.updatePaymentInstrument(pii, data); }
    @Override public PIIDataVerificationResult verifyPaymentInstrumentData(PaymentInstrumentInfo pii, Map<String, String> data) { return delegate.verifyPaymentInstrumentData(pii, data); }
    @Override public PIIDataVerificationResult verifyPaymentCheckoutData(PaymentInstrumentInfo pii, Map<String, String> data) { return delegate.verifyPaymentCheckoutData(pii, data); }
    @Override public Map<String, Object> prepareEditCheckout(PaymentInstrumentInfo pii, Domain site, String pipeline) { return delegate.prepareEditCheckout(pii, site, pipeline); }
    @Override public Map<String, Object> prepareEditPII(PaymentInstrumentInfo pii, Domain site, String pipeline) { return delegate.prepareEditPII(pii, site, pipeline); }
    @Override public Map<String, Object> prepareEditPII(Basket basket, User user, Domain site, String pipeline) { return delegate.prepareEditPII(basket, user, site, pipeline); }
    @Override public Map<String, Object> prepareBOHistoryView(PaymentTransaction pt, Domain site, String pipeline) { return delegate.prepareBOHistoryView(pt, site, pipeline); }
    @Override public String calculateRedirectURLForAuthorization(PaymentTransaction pt, Request request, String mailAddress, String jumpTarget)
                    throws PaymentAuthorizationException { return delegate.calculateRedirectURLForAuthorization(pt, request, mailAddress, jumpTarget); }
    @Override public boolean transactionCanBeAuthorized(PaymentTransaction pt) { return delegate.transactionCanBeAuthorized(pt); }
    @Override public boolean transactionCanBeCaptured(PaymentTransaction pt) { return delegate.transactionCanBeCaptured(pt); }
    @Override public boolean transactionCanBeRefunded(PaymentTransaction pt) { return delegate.transactionCanBeRefunded(pt); }
    @Override public boolean transactionCanBeCancelled(PaymentTransaction pt) { return delegate.transactionCanBeCancelled(pt); }
    @Override public PaymentAuthorizationResult processAuthorize(PaymentTransaction pt, Map<String, String> data) { return delegate.processAuthorize(pt, data); }
    @Override public PaymentCaptureResult processCapture(PaymentTransaction pt) { return delegate.processCapture(pt); }
    @Override public PaymentRefundResult processRefund(PaymentTransaction pt, Money amount, String documentNo, String reason) { return delegate.processRefund(pt, amount, documentNo, reason); }
    @Override public PaymentCancelResult processCancelPayment(PaymentTransaction pt) { return delegate.processCancelPayment(pt); }
    @Override public TenderBalanceResult determineTenderBalance(PaymentInstrumentInfo pii) { return delegate.determineTenderBalance(pii); }
    @Override public boolean verifyBasketValidForPayment(Basket basket, Map<String, String> errorDetails) { return delegate.verifyBasketValidForPayment(basket, errorDetails); }
    @Override public boolean isSamePaymentInstrument(PaymentInstrumentInfo pii1, PaymentInstrumentInfo pii2) { return delegate.isSamePaymentInstrument(pii1, pii2); }
}
