package com.cyrinor.adapter.payment_demo.internal.fastpay;

import com.cyrinor.adapter.payment_demo.internal.ishpay.PaymentISHPayBaseServiceCapabilities;
import com.cyrinor.beehive.bts.capi.payment.ConfigurationParameterDeclaration;
import com.cyrinor.beehive.bts.capi.payment.PaymentService;

import java.util.Collection;
import java.util.Iterator;

/**
 * The Payment Service Capabilities class defines the functionality of the payment service.
 * It defines for instance which operations are supported and what views will be rendered.
 *
 */
public class PaymentFastPayServiceCapabilities extends PaymentISHPayBaseServiceCapabilities
{

    /**
     * Constructor for the FastPay capabilities
     * 
     * @param service the payment service corresponding to the capabilities
     */
    public PaymentFastPayServiceCapabilities(PaymentService service)
    {
        super(service);
    }
    
    @Override
    public Iterator<ConfigurationParameterDeclaration> getConfigurationValues()
    {
        // get configuration
        Collection<ConfigurationParameterDeclaration> confParamDecl = super.getConfiguration();

        // auto capture
        confParamDecl.add(new ConfigurationParameterDeclaration(
                          "payment.bo.pref.capture",
                          true, // required
                          ConfigurationParameterDeclaration.ParameterType.Boolean));
        
        return confParamDecl.iterator();
    }

    /**
     * Defines if a check of the configuration is supported
     */
	public boolean isConfigurationCheckSupported()
    {
        return true;
    }

	public boolean isAuthorizationSupported()
    {
        return true;
    }

	public boolean isReduceSupported()
    {
    	return true;
    }
    
    // we are using fast pay also for capturing, refunding and cancelling 
    
	public boolean isCaptureSupported()
    {
        return true; 
    }
    
	public boolean isCancelSupported()
    {
        return true; 
    }

    public boolean isRefundSupported()
    {
        return true;
    }
    
    @Override
	public boolean isCapturingAuthorization()
    {
        return true;
    }
    
	public boolean isFastCheckoutSupported()
    {
        return true;
    }
    
    /**
     * Defines if the shippping address is fixed and must not be populated from the PII 
     * during fast checkout.
     * 
     */
	public boolean isShipToAddressFixed()
    {
        return true;
    }

    /** 
     * Defines if getPaymentHistory is supported by the service.
     */
	public boolean isPaymentHistorySupported()
    {
        return true;
    }

    public String getConfigurationEditBOTemplate()
    {
        return "payment_demo/fastpay/ConfigurationEditBO.isml";
    }
    
	public String getBODescriptionTemplate()
	{
		return "payment_demo/fastpay/BODescription.isml";
	}
    
	public String getCheckoutIncludeMiniTemplate()
	{
		return "payment_demo/fastpay/CheckoutMini.isml"; 
	}

	public String getCheckoutIncludeErrorTemplate()
	{
		return "payment_demo/fastpay/CheckoutError.isml"; 
	}

	/**
	 * Returns a path to a template to display the error information during the
	 * FastCheckout after a payment transaction could not be authorized.
	 * 
	 * @return The path to a ISML template.
	 */
	public String getAuthorizationErrorTemplate()
	{
		return "payment_demo/fastpay/AuthError.isml";		
	}

	/**
	 * Returns a path to a template to display the payment information in the
	 * order detail page.
	 * 
	 * @return The path to a ISML template.
	 */
	public String getDisplayNameTemplate()
	{
		return "payment_demo/fastpay/DisplayName.isml";
	}

	/**
	 * The fast pay button
	 */
	public String getFastCheckoutTemplate()
	{
		return "payment_demo/fastpay/FastCheckout.isml";
	}
}
