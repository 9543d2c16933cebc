/*
 * Assembles the demo credit card service. The constructor creates one instance of each capability
 * and injects its members, and getCapability then hands out these shared instances by requested
 * type. The service also declares CreditCardInformation as its parameter descriptor and judges
 * applicability from the payable's grand total. Only the redirect capability receives the service
 * configuration.
 */
package com.cyrinor.adapter.payment.demo.internal.creditcard;

import com.cyrinor.adapter.payment.demo.internal.common.RefundCapabilityImpl;
import com.cyrinor.api.data.common.v1.Money;
import com.cyrinor.api.data.payment.v1.PaymentContext;
import com.cyrinor.api.service.common.v1.Result;
import com.cyrinor.api.service.payment.v1.Payable;
import com.cyrinor.api.service.payment.v1.PaymentService;
import com.cyrinor.api.service.payment.v1.capability.Authorize;
import com.cyrinor.api.service.payment.v1.capability.Cancel;
import com.cyrinor.api.service.payment.v1.capability.Capture;
import com.cyrinor.api.service.payment.v1.capability.PaymentCapability;
import com.cyrinor.api.service.payment.v1.capability.RedirectBeforeCheckout;
import com.cyrinor.api.service.payment.v1.capability.Reduce;
import com.cyrinor.api.service.payment.v1.capability.Refund;
import com.cyrinor.api.service.payment.v1.capability.Validate;
import com.cyrinor.api.service.payment.v1.result.ApplicabilityResult;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.service.capi.service.ServiceConfigurationBO;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

/**
 * Implements the ISH simple Credit Card payment service. The demo does not do any real credit card transaction. Only
 * the card number, expiry date and credit card type are validated. These data can be added to the credit card payment
 * instrument.
 */
public class CreditCardPaymentServiceImpl implements CreditCardConstants, PaymentService
{
    /**
     * Each capability field is set once per service instance in the constructor and reused for
     * every request that asks for the matching type.
     */
    private Capture captureCapability;
    private Validate validateCapability;
    private Cancel cancelCapability;
    private Refund refundCapability;
    private Reduce reduceCapability;
    private RedirectBeforeCheckout redirectBeforeCheckoutCapability;

    public CreditCardPaymentServiceImpl(ServiceConfigurationBO serviceConfigurationBO)
    {
        captureCapability = new CreditCardCaptureCapabilityImpl();
        // Member injection fills fields such as the ISHPay in the capture capability. A capability
        // created without this call lacks its injected dependencies.
        NamingMgr.injectMembers(captureCapability);

        validateCapability = new CreditCardValidateCapabilityImpl();
        NamingMgr.injectMembers(validateCapability);

        cancelCapability = new CreditCardCancelCapabilityImpl();
        NamingMgr.injectMembers(cancelCapability);

        refundCapability = new RefundCapabilityImpl();
        NamingMgr.injectMembers(refundCapability);

        reduceCapability = new CreditCardReduceCapabilityImpl();
        NamingMgr.injectMembers(reduceCapability);

        redirectBeforeCheckoutCapability = new CreditCardRedirectBeforeCheckoutCapabilityImpl(serviceConfigurationBO);
        NamingMgr.injectMembers(redirectBeforeCheckoutCapability);

    }

    @Override
    public String getID()
    {
        return SERVICE_ID;
    }

    @Override
    public Collection<Class<?>> getPaymentParameterDescriptors(PaymentContext context)
    {
        // Returns a one-element read-only collection, so callers cannot add descriptors.
        return Collections
                        .unmodifiableCollection(Arrays.asList(new Class<?>[] { CreditCardInformation.class }));
    }

    @Override
    public Result<ApplicabilityResult> getApplicability(Payable payable)
    {
        ApplicabilityResult applicability = new ApplicabilityResult();
        Result<ApplicabilityResult> result = new Result<>(applicability);
        // initially set a result state
        result.setState("Applicable");

        // check applicability criteria
        // e.g. check for a negative order/mandate value
        Money amount = payable.getTotals().getGrandTotalGrossMinusLimitedTender();

        // Only a strictly positive amount stays Applicable. A null amount, a null value, 0.00 or a
        // negative total such as -5.00 gives NotApplicable.
        if (amount == null || amount.getValue() == null || amount.getValue().signum() != 1)
        {
            // do not allow payments <= 0
            result.setState("NotApplicable");
        }

        return result;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends PaymentCapability> T getCapability(Class<T> capability)
    {
        // The checks use isAssignableFrom, so a requested supertype that matches several branches
        // gets the first one, and the order of these branches decides the result.
        if (capability.isAssignableFrom(Validate.class))
        {
            return (T) validateCapability;
        }
        else if (capability.isAssignableFrom(Authorize.class) || capability.isAssignableFrom(RedirectBeforeCheckout.class))
        {
            // Requests for Authorize and for RedirectBeforeCheckout both receive this same
            // redirect capability object.
            return (T) redirectBeforeCheckoutCapability;
        }
        else if (capability.isAssignableFrom(Capture.class))
        {
            return (T) captureCapability;
        }
        else if (capability.isAssignableFrom(Cancel.class))
        {
            return (T) cancelCapability;
        }
        else if (capability.isAssignableFrom(Refund.class))
        {
            return (T) refundCapability;
        }
        else if (capability.isAssignableFrom(Reduce.class))
        {
            return (T) reduceCapability;
        }

        // Any capability type not matched above gets null, so callers must check the result before
        // using it.
        return null;
    }

}
