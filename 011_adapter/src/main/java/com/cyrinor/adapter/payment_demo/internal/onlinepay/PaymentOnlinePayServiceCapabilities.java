package com.cyrinor.adapter.payment_demo.internal.onlinepay;

import com.cyrinor.adapter.payment_demo.internal.ishpay.PaymentISHPayBaseServiceCapabilities;
import com.cyrinor.beehive.bts.capi.payment.ConfigurationParameterDeclaration;
import com.cyrinor.beehive.bts.capi.payment.PaymentService;

import java.util.Iterator;

@Deprecated
public class PaymentOnlinePayServiceCapabilities extends PaymentISHPayBaseServiceCapabilities
{
    static {
        // add support for authorisation into the Cyrinor Pay payment service
    	supportedPaymentEvents.add("Authorize");
        
        // add support for capturing into the Cyrinor Pay payment service
    	supportedPaymentEvents.add("Capture");
        
        // add support for authorisation canceling into the Cyrinor Pay payment serice
    	supportedPaymentEvents.add("Cancel");

    	supportedPaymentEvents.add("Reduce");
        
        // add support for refunding into the Cyrinor Pay payment service
    	supportedPaymentEvents.add("Refund");
    }

    /**
     * constructor with payment-service as parameter
     * 
     * @param service 
     */
    public PaymentOnlinePayServiceCapabilities(PaymentService service)
    {
        super(service);
    }

    /**
     * get services configuration parameters
     * 
     * @return Configuration parameters
     * @see com.cyrinor.beehive.bts.capi.payment.PaymentServiceCapabilities#getConfigurationValues
     */
    @Override
    public Iterator<ConfigurationParameterDeclaration> getConfigurationValues()
    {
        return super.getConfiguration().iterator();
    }

    /**
     * Does systems view showing configuration of the service check during configuration process?
     * 
     * @return true if service configuration check is supported
     */
    public boolean isConfigurationCheckSupported()
    {
        return true;
    }

    /**
     * Does service support reduce of amount ?
     * 
     * @return true if service reduce is supported
     */
    public boolean isReduceSupported()
    {
        return true;
    }

    /**
     * Does service support capture of amount ?
     * 
     * @return true if service capture is supported
     */
    public boolean isCaptureSupported()
    {
        return true;
    }

    /**
     * Does service support cancel of reserved amount ?
     * 
     * @return true if service cancel is supported
     */
    public boolean isCancelSupported()
    {
        return true;
    }

    /**
     * Does service support refund to consumers account?
     * 
     * @return true if service refund is supported
     */
    public boolean isRefundSupported()
    {
        return true;
    }

    /**
     * Does service support showing the status of a payment transaction?
     * 
     * @return true if service payment-history is supported
     */
    public boolean isPaymentHistorySupported()
    {
        return true;
    }

    /**
     * Determines if a payment method requires mandatory redirection to browser prior authorization.
     * 
     * @return true if a redirect for authorization may be required
     * @see com.cyrinor.beehive.bts.capi.payment.PaymentServiceCapabilities#isRedirectForAuthorizationPossiblyRequired()
     */
    public boolean isRedirectForAuthorizationPossiblyRequired()
    {
        return true;
    }
    
    /* focused on BO for adaptors */

    /**
     * Delivers a template name for administration-system-view showing configuration of service.
     * 
     * @return String Name of service description ISMl template.
     */
    public String getBODescriptionTemplate()
    {
        return "payment_demo/onlinepay/BODescription.isml";
    }

    /**
     * Delivers a template name for administration-system-view showing edit view of configuration of
     * service.
     * 
     * @return String Name of service configuration ISML template.
     */
    public String getConfigurationEditBOTemplate()
    {
        return "payment_demo/onlinepay/ConfigurationEditBO.isml";
    }

    /**
     * Delivers a template name for storefront-showing integration in checkout-mini-view.
     *
     * @return String name of checkout-mini integration ISML template.
     */
    public String getCheckoutIncludeMiniTemplate()
    {
        return "payment_demo/onlinepay/CheckoutMini.isml";
    }

    /**
     * Delivers a template name for storefront-showing integration in checkout view.
     * 
     * @return String name of checkout integration ISML template.
     */
    public String getCheckoutIncludeErrorTemplate()
    {
        return "payment_demo/onlinepay/CheckoutError.isml";
    }

    /**
     * Delivers a template name for storefront-showing integration in authorization process
     * view.
     * 
     * @return String name of checkout integration ISML template.
     */
    public String getAuthorizationErrorTemplate()
    {
        return "payment_demo/onlinepay/AuthError.isml";
    }

    /**
     * Delivers a template name for administration-system-view showing name of service.
     * 
     * @return String Name of service name presentation ISML template.
     */
    public String getDisplayNameTemplate()
    {
        return "payment_demo/onlinepay/DisplayName.isml";
    }

    /**
     * Delivers a template name for the PaymentSelection of a service.
     * 
     * @return String Name of service PaymentSelection
     */
    public String getPaymentSelectionEntryTemplate()
    {
        return "payment_demo/onlinepay/PaymentSelectionEntry.isml";
    }
}
