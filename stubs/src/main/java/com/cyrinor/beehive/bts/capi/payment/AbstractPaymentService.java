// Stand-in for the host's base of (legacy) payment services: every operation a payment service may override,
// answering "not supported" (false, null, empty) until it does.
package com.cyrinor.beehive.bts.capi.payment;

import com.cyrinor.beehive.bts.capi.orderprocess.basket.Basket;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.platform.property.capi.model.PropertyGroupDescriptor;
import java.util.HashMap;
import java.util.Map;

public abstract class AbstractPaymentService implements PaymentService
{
    @Override
    public abstract String getID();

    @Override
    public PaymentServiceCapabilities getCapabilities()
    {
        return null;
    }

    @Override
    public Class<?> getPaymentParameterDescriptor()
    {
        return null;
    }

    @Override
    public PropertyGroupDescriptor getPaymentParameterDefinitions()
    {
        return null;
    }

    /** An empty string as null, any other value as it is. */
    protected String mapEmptyToNull(String value)
    {
        return value == null || value.isEmpty() ? null : value;
    }

    public boolean updatePaymentInstrument(PaymentInstrumentInfo pii, Map<String, String> pIIData)
    {
        return false;
    }

    public PIIDataVerificationResult verifyPaymentInstrumentData(PaymentInstrumentInfo pii, Map<String, String> pIIData)
    {
        return new PIIDataVerificationResult(this, pIIData);
    }

    public Map<String, Object> prepareEditCheckout(PaymentInstrumentInfo pii, Domain currentSite, String pipelineName)
    {
        return new HashMap<>();
    }

    public Map<String, Object> prepareEditPII(PaymentInstrumentInfo pii, Domain currentSite, String pipelineName)
    {
        return new HashMap<>();
    }

    public Map<String, Object> prepareEditPII(Basket basket, User user, Domain currentSite, String pipelineName)
    {
        return new HashMap<>();
    }

    public Map<String, Object> prepareBOHistoryView(PaymentTransaction pt, Domain currentSite, String targetPipeline)
    {
        return new HashMap<>();
    }

    public boolean transactionCanBeAuthorized(PaymentTransaction pt)
    {
        return false;
    }

    public boolean transactionCanBeCaptured(PaymentTransaction pt)
    {
        return false;
    }

    public boolean transactionCanBeRefunded(PaymentTransaction pt)
    {
        return false;
    }

    public boolean transactionCanBeCancelled(PaymentTransaction pt)
    {
        return false;
    }

    public PaymentAuthorizationResult processAuthorize(PaymentTransaction pt, Map<String, String> authData)
    {
        return null;
    }

    public PaymentCaptureResult processCapture(PaymentTransaction pt)
    {
        return null;
    }

    public PaymentRefundResult processRefund(PaymentTransaction pt, Money refundAmount, String documentNo, String reasonForRefund)
    {
        return null;
    }

    public PaymentCancelResult processCancelPayment(PaymentTransaction pt)
    {
        return null;
    }

    public TenderBalanceResult determineTenderBalance(PaymentInstrumentInfo pii)
    {
        return null;
    }

    /** Every basket is valid unless a service says otherwise. */
    public boolean verifyBasketValidForPayment(Basket basket, Map<String, String> errorDetails)
    {
        return true;
    }

    public boolean isSamePaymentInstrument(PaymentInstrumentInfo pii1, PaymentInstrumentInfo pii2)
    {
        return pii1 == pii2;
    }

    /** Problems of the service's configuration by key; empty when none. */
    public Map<String, String> checkConfiguration()
    {
        return new HashMap<>();
    }

    public PIIDataVerificationResult verifyPaymentCheckoutData(PaymentInstrumentInfo pii, Map<String, String> pIIData)
    {
        return new PIIDataVerificationResult(this, pIIData, pii);
    }

    /** The provider URL to send the customer to for authorizing, or null when none is needed. */
    public String calculateRedirectURLForAuthorization(PaymentTransaction pt, com.cyrinor.beehive.core.capi.request.Request currentRequest,
                    String mailAddress, String jumpTarget) throws PaymentAuthorizationException
    {
        return null;
    }
}
