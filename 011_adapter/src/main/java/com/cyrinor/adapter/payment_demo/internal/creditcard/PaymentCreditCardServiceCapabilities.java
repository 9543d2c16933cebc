package com.cyrinor.adapter.payment_demo.internal.creditcard;

import com.cyrinor.beehive.bts.capi.payment.AbstractPaymentCapabilities;
import com.cyrinor.beehive.bts.capi.payment.ConfigurationParameterDeclaration;
import com.cyrinor.beehive.bts.capi.payment.PaymentService;
import com.cyrinor.beehive.bts.capi.payment.PaymentServiceConfiguration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

/**
 * The Payment Service Capabilities class defines the functionality of the payment service.
 * It defines for instance which operations are supported and what views will be rendered.
 *
 */
@Deprecated
public class PaymentCreditCardServiceCapabilities extends AbstractPaymentCapabilities
{
	
    static
    {
        supportedPaymentEvents.add("Authorize");
        supportedPaymentEvents.add("Capture");
        supportedPaymentEvents.add("Cancel");
        supportedPaymentEvents.add("Reduce");
        supportedPaymentEvents.add("Refund");
    }
    /**
     * Class constructor.
     *
     * @param service  The payment service corresponding to the Capabilities.
     */
    public PaymentCreditCardServiceCapabilities(PaymentService service)
    {
        super(service);
    }
    

    /* (non-Javadoc)
     * @see com.cyrinor.beehive.bts.capi.payment.PaymentServiceCapabilities#getConfigurationValues()
     */
    @Override
	public Iterator<ConfigurationParameterDeclaration> getConfigurationValues()
    {
        // get configuration
        PaymentServiceConfiguration conf = getPaymentService().getConfiguration();
        ArrayList<ConfigurationParameterDeclaration> confParamDecl = new ArrayList<ConfigurationParameterDeclaration>();
        // auto capture
        confParamDecl.add(new ConfigurationParameterDeclaration(
                "payment.bo.pref.capture",
                true, // required
                ConfigurationParameterDeclaration.ParameterType.Boolean));
        
        confParamDecl.add(new ConfigurationParameterDeclaration(
                "payment.bo.pref.time",
                false, // required
                ConfigurationParameterDeclaration.ParameterType.Integer));
        
        ArrayList<String> cardIds = new ArrayList<String>();
        
        cardIds.add("payment.checkout.cc_type.".concat("amx"));
        cardIds.add("payment.checkout.cc_type.".concat("vsa"));
        cardIds.add("payment.checkout.cc_type.".concat("mas"));
        cardIds.add("payment.checkout.cc_type.".concat("dcv"));
        cardIds.add("payment.checkout.cc_type.".concat("cbl"));
        cardIds.add("payment.checkout.cc_type.".concat("mae"));
        cardIds.add("payment.checkout.cc_type.".concat("slo"));
        cardIds.add("payment.checkout.cc_type.".concat("dlt"));
        
        
        ArrayList<Rank> ranking = new ArrayList<Rank>();
        Integer i;

        // load the ranking for sorting
        for(String cardID : cardIds)
        {
            i = conf.getConfigurationIntegerValue(cardID.concat(".ranking"));
            boolean enabled = conf.getConfigurationBooleanValue(cardID);
            if(! enabled){
            	i = -2;
            }
            ranking.add(new Rank(cardID, null == i ? 0 : (int)i));
        }
        // sort the results
        Collections.sort(ranking);
        
           
        
        // card security code
        confParamDecl.add(new ConfigurationParameterDeclaration("payment.bo.pref.csc",
                         false, // required
                         ConfigurationParameterDeclaration.ParameterType.Boolean));

        // 3dS check
        confParamDecl.add(new ConfigurationParameterDeclaration("payment.bo.pref.3dsecure",
                         false, // required
                         ConfigurationParameterDeclaration.ParameterType.Boolean));

        // card categories
        for(int counter = ranking.size() - 1; counter >= 0; --counter)
        {
            Rank rank = ranking.get(counter);
            
            confParamDecl.add(new ConfigurationParameterDeclaration(rank.getName(), false,
                                                                    ConfigurationParameterDeclaration.ParameterType.Boolean));
            // ranking attribute
            confParamDecl.add(new ConfigurationParameterDeclaration(rank.getName().concat(".ranking"), false,
                            ConfigurationParameterDeclaration.ParameterType.Integer));
        }       
            
        return confParamDecl.iterator();
    }    


    /**
     * Defines if a check of the configuration is supported
     */
	public boolean isConfigurationCheckSupported()
    {
        return true;
    }

    /**
	 * Defines if authorization is supported.
	 */
	public boolean isAuthorizationSupported()
    {
        return true;
    }

    /**
     * Defines if reducing an authorization is supported.
     */
	public boolean isReduceSupported()
    {
        return true;
    }

	/**
	 * Defines if capture is supported.
	 */
	public boolean isCaptureSupported()
    {
        // if we capture the authorization, we cannot capture additionally
        return ! isCapturingAuthorization();
    }
    
    /** 
     * Defines if the authorization shall be captured implicitly during authorization.
     */
    @Override
	public boolean isCapturingAuthorization()
    {
            
        PaymentServiceConfiguration conf = getPaymentService().getConfiguration();    
        
        boolean autoCapture = conf.getConfigurationBooleanValue("payment.bo.pref.capture");
            
        return autoCapture;
    }
    

    /**
     * Defines if cancel is supported.
     */
	public boolean isCancelSupported()
    {
        return true;
    }

    /** 
     * Defines if Refund of an already captured payment is supported
     */
	public boolean isRefundSupported()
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
    
    /** 
     * Defines if a redirect to the payment services web page in the front office is
     * required before checkout. This is the case if 3D Secure is enabled.
     */
    @Override
    public boolean isRedirectBeforeCheckoutRequired()
    {
    	// get configuration
        PaymentServiceConfiguration conf = getPaymentService().getConfiguration();  

        boolean secure = conf.getConfigurationBooleanValue("payment.bo.pref.3dsecure");
        
        return secure;
    }

	/**
	 * Returns a path to a template for rendering the content on the backoffice order detail
	 * page.
	 * 
	 * @return The path to an ISML template.
	 */
	public String getBODescriptionTemplate()
	{
		return "payment_demo/cc/BODescription.isml";
	}

	public String getCheckoutIncludeMiniTemplate()
	{
		return "payment_demo/cc/CheckoutMini.isml"; 
	}

	public String getCheckoutIncludeErrorTemplate()
	{
		return "payment_demo/cc/CheckoutError.isml"; 
	}

	public String getAuthorizationErrorTemplate()
	{
		return "payment_demo/cc/AuthError.isml";		
	}

	public String getDisplayNameTemplate()
	{
		return "payment_demo/cc/DisplayName.isml";
	}
	
	public String getPaymentHistoryEntryTemplate()
	{
		return "payment_demo/cc/PaymentHistoryEntry.isml";
	}
	
	public String getEditPIITemplate()
	{
		return "payment_demo/cc/EditPII.isml";
	}
	
	public String getEditPIIErrorTemplate()
	{
		return "payment_demo/cc/EditPIIError.isml";
	}

	public String getShowPIIMiniTemplate()
	{
		return "payment_demo/cc/ShowPIIMini.isml";
	}
	
	public String getPaymentSelectionEntryTemplate()
	{
		return "payment_demo/cc/PaymentSelectionEntry.isml";
	}

    /**
     * Returns a path to a template that displays the form for configuring a specific payment
     * service.
     */
	public String getConfigurationEditBOTemplate()
    {
        return "payment_demo/cc/ConfigurationEditBO.isml";
    }

	
    /**
     * A class that is used to store the ranking of a creditcard
     */
    public class Rank implements Comparable<Rank>
    {
        private int rank;
        private String name;
        
        public Rank(String name, int rank)
        {
            this.name = name;
            this.rank = rank;
        }
        
        public int compareTo(Rank argument)
        {
            if (rank < argument.rank) return -1;
            if (rank > argument.rank) return 1;
            return 0;
        }
        
        public int getRank(){
            return this.rank;
        }
        
        public String getName(){
            return this.name;
        }
    }
}
