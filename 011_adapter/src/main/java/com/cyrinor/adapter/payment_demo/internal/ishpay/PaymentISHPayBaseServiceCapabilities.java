package com.cyrinor.adapter.payment_demo.internal.ishpay;

import com.cyrinor.beehive.bts.capi.payment.AbstractPaymentCapabilities;
import com.cyrinor.beehive.bts.capi.payment.ConfigurationParameterDeclaration;
import com.cyrinor.beehive.bts.capi.payment.PaymentService;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Declares the capabilities of the Payment Demo payment service.
 */
public abstract class PaymentISHPayBaseServiceCapabilities extends AbstractPaymentCapabilities
{

    /**
     * Create new instance of capability wrapper for the given service instance.
     * @param service the service instance the capabilities apply to
     */
    public PaymentISHPayBaseServiceCapabilities(PaymentService service)
    {
        super(service);
    }

    /**
     * Returns the list of configuration parameters supported by payment service.
     *
     * @see com.cyrinor.beehive.bts.capi.payment.PaymentServiceCapabilities#getConfiguration()
     */
    protected Collection<ConfigurationParameterDeclaration> getConfiguration()
    {
        // No configuration parameters are declared, and a new empty list is returned on each call.
        ArrayList<ConfigurationParameterDeclaration> confParamDecl =
                        new ArrayList<ConfigurationParameterDeclaration>();

        return confParamDecl;
    }

    /**
     * Runs once when the class is initialized and adds to the inherited static
     * supportedPaymentEvents. The names match the history event names used by the log methods of
     * PaymentISHPayBaseService.
     */
    static
    {
        supportedPaymentEvents.add("Authorize");
        supportedPaymentEvents.add("Capture");
        supportedPaymentEvents.add("Cancel");
        supportedPaymentEvents.add("Reduce");
        supportedPaymentEvents.add("Refund");
    }
}
