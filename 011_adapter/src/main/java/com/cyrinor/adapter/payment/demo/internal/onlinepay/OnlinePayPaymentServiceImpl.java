/*
 * Exposes OnlinePay as a payment service with the identifier ISH_ONLINEPAY and no extra payment
 * parameters. The constructor builds a redirect-after-checkout capability holding the service
 * configuration and a refund capability, and has NamingMgr fill their injected fields before
 * either can be handed out. getApplicability offers the method only for a positive remaining gross
 * total, and getCapability maps a requested type onto one of the two instances or null.
 */
package com.cyrinor.adapter.payment.demo.internal.onlinepay;

import com.cyrinor.adapter.payment.demo.internal.common.RefundCapabilityImpl;
import com.cyrinor.api.data.common.v1.Money;
import com.cyrinor.api.data.payment.v1.PaymentContext;
import com.cyrinor.api.service.common.v1.Result;
import com.cyrinor.api.service.payment.v1.Payable;
import com.cyrinor.api.service.payment.v1.PaymentService;
import com.cyrinor.api.service.payment.v1.capability.PaymentCapability;
import com.cyrinor.api.service.payment.v1.capability.RedirectAfterCheckout;
import com.cyrinor.api.service.payment.v1.capability.Refund;
import com.cyrinor.api.service.payment.v1.result.ApplicabilityResult;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.service.capi.service.ServiceConfigurationBO;

import java.util.Collection;
import java.util.Collections;

/**
 * Payment service for the external service 'OnlinePay' integration.
 */
public class OnlinePayPaymentServiceImpl implements PaymentService
{
    private static final String SERVICE_ID = "ISH_ONLINEPAY";
    
    private RedirectAfterCheckout redirectAfterCheckoutCapability;
    private Refund refundCapability;
    
    /**
     * Constructor
     * 
     * @param serviceConfigurationBO
     */
    public OnlinePayPaymentServiceImpl(ServiceConfigurationBO serviceConfigurationBO)
    {
        // redirect after checkout capability
        redirectAfterCheckoutCapability = new OnlinePayRedirectAfterCheckoutCapabilityImpl(serviceConfigurationBO);
        
        // Injection must happen right after construction: the capability's locale, currency, URL
        // composition and ISHPay fields are only set by this call and would otherwise stay null.
        NamingMgr.injectMembers(redirectAfterCheckoutCapability);
        
        // refund capability
        refundCapability = new RefundCapabilityImpl();
        
        NamingMgr.injectMembers(refundCapability);
    }

    /**
     * @see com.cyrinor.api.service.payment.v1.PaymentService#getID()
     */
    @Override
    public String getID()
    {
        return SERVICE_ID;
    }

    /**
     * @see com.cyrinor.api.service.payment.v1.PaymentService#getPaymentParameterDescriptors(com.cyrinor.api.data.payment.v1.PaymentContext)
     */
    @Override
    public Collection<Class<?>> getPaymentParameterDescriptors(PaymentContext paymentContext)
    {
        // No parameter descriptor classes are declared, whatever the payment context.
        return Collections.emptyList();
    }

    /**
     * @see com.cyrinor.api.service.payment.v1.PaymentService#getApplicability(com.cyrinor.api.service.payment.v1.Payable)
     */
    @Override
    public Result<ApplicabilityResult> getApplicability(Payable payable)
    {
        ApplicabilityResult applicability = new ApplicabilityResult();
        Result<ApplicabilityResult> resultObj = new Result<ApplicabilityResult>(applicability);

        // applicable by default
        resultObj.setState("Applicable");

        // check if payable amount available
        Money payableAmount = payable.getTotals().getGrandTotalGrossMinusLimitedTender();

        // set state to not applicable in case no payable amount exists
        if ((payableAmount == null) || (payableAmount.getValue() == null) || (payableAmount.getValue().signum() != 1))
        {
            // Reached when the grand total minus limited tender is missing, has no value, or is
            // not above zero; signum returns 1 only for positive values, so 0.00 and -5.00 give
            // NotApplicable while 0.01 stays Applicable.
            resultObj.setState("NotApplicable");
        }

        return resultObj;
    }

    /**
     * @see com.cyrinor.api.service.payment.v1.PaymentService#getCapability(java.lang.Class)
     */
    @Override
    public <T extends PaymentCapability> T getCapability(Class<T> capability)
    {
        // isAssignableFrom is tested from the requested type's side, so asking for
        // RedirectAfterCheckout or any supertype of it, such as PaymentCapability, returns the
        // redirect capability; since this branch comes first, a supertype shared with Refund never
        // reaches the refund branch.
        if (capability.isAssignableFrom(RedirectAfterCheckout.class))
        {
            return (T) redirectAfterCheckoutCapability;
        }
        else if (capability.isAssignableFrom(Refund.class))
        {
            return (T) refundCapability;
        }
        // Any other capability type is reported as unsupported.
        return null;
    }
}
