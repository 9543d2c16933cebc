package com.cyrinor.adapter.payment.demo.internal.fastpay;

import com.cyrinor.adapter.payment.demo.internal.common.RefundCapabilityImpl;
import com.cyrinor.api.data.common.v1.Money;
import com.cyrinor.api.data.payment.v1.PaymentContext;
import com.cyrinor.api.service.common.v1.Result;
import com.cyrinor.api.service.payment.v1.Payable;
import com.cyrinor.api.service.payment.v1.PaymentService;
import com.cyrinor.api.service.payment.v1.capability.Authorize;
import com.cyrinor.api.service.payment.v1.capability.FastCheckout;
import com.cyrinor.api.service.payment.v1.capability.PaymentCapability;
import com.cyrinor.api.service.payment.v1.capability.Refund;
import com.cyrinor.api.service.payment.v1.result.ApplicabilityResult;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.service.capi.service.ServiceConfigurationBO;

import java.util.Collection;
import java.util.Collections;

/**
 * Implementation of the {@code PaymentService} interface for the FastPay payment service adapter.
 */
public class FastPayPaymentServiceImpl implements PaymentService, FastPayConstants
{
    private FastCheckout fastCheckoutCapability;
    private Refund refundCapability;

    public FastPayPaymentServiceImpl(ServiceConfigurationBO serviceConfigurationBO)
    {
        // We use one and the same PaymentCapability implementation for both
        // Authorize and FastCheckout and therefore create the PaymentCapability
        // instance already in the constructor.
        this.fastCheckoutCapability = new FastPayFastCheckoutCapabilityImpl(serviceConfigurationBO);

        // Needed setup for dependency injection of fastCheckoutCapability
        NamingMgr.injectMembers(fastCheckoutCapability);

        // example "advanced" usage of PaymentCapability implementation "Refund" with default implementation
        this.refundCapability = new RefundCapabilityImpl();
        // Needed setup for dependency injection
        NamingMgr.injectMembers(refundCapability);
    }

    @Override
    public String getID()
    {
        return SERVICE_ID;
    }

    @Override
    public Collection<Class<?>> getPaymentParameterDescriptors(PaymentContext context)
    {
        return Collections.<Class<?>> emptyList();
    }

    @Override
    public Result<ApplicabilityResult> getApplicability(Payable payable)
    {
        ApplicabilityResult applicability = new ApplicabilityResult();
        Result<ApplicabilityResult> result = new Result<ApplicabilityResult>(applicability);

        // FastPay is applicable
        result.setState("Applicable");

        // test whether the amount is bigger than zero
        Money totalAmount = payable.getTotals().getGrandTotalGrossMinusLimitedTender();
        if (totalAmount == null || totalAmount.getValue() == null || totalAmount.getValue().signum() != 1)
        {
            result.setState("NotApplicable");
        }

        return result;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends PaymentCapability> T getCapability(Class<T> capability)
    {
        // Returns the PaymentCapability which implements 'Authorize' or 'FastCheckout'
        if (capability.isAssignableFrom(Authorize.class) || capability.isAssignableFrom(FastCheckout.class))
        {
            return (T) fastCheckoutCapability;
        }
        else
            if (capability.isAssignableFrom(Refund.class))
            {
                return (T) refundCapability;
            }
        return null;
    }
}
