/*
 * Adapter for the FastPay checkout, built on the ISHPay base service. calculateFastCheckoutURL
 * builds three callback URLs (success, fail, cancel) to the CallBackISHPay-FastPay pipeline and
 * gets a token from ISHPay.FastPayRequest. It then packs credentials, amount, token, addresses and
 * callback URLs into a redirect URL for the ISHPayRedirect-FastPay pipeline. Before authorizing,
 * the payment instrument must carry PayerID, Account, AuthToken and PreAuth set to "true";
 * verifyPaymentCheckoutData and validatePIIForPreAuth check these. transactionCanBeAuthorized
 * gates on them, and processAuthorize then sends the token, payer and amount to ISHPay and records
 * the outcome on the transaction.
 */
package com.cyrinor.adapter.payment_demo.internal.fastpay;

import com.cyrinor.adapter.payment_demo.internal.ishpay.ISHPay;
import com.cyrinor.adapter.payment_demo.internal.ishpay.ISHPayFailureException;
import com.cyrinor.adapter.payment_demo.internal.ishpay.PaymentISHPayBaseService;
import com.cyrinor.beehive.bts.capi.orderprocess.LineItemCtnr;
import com.cyrinor.beehive.bts.capi.payment.PIIDataVerificationResult;
import com.cyrinor.beehive.bts.capi.payment.PaymentAuthorizationResult;
import com.cyrinor.beehive.bts.capi.payment.PaymentInstrumentInfo;
import com.cyrinor.beehive.bts.capi.payment.PaymentServiceCapabilities;
import com.cyrinor.beehive.bts.capi.payment.PaymentTransaction;
import com.cyrinor.beehive.configuration.capi.common.Configuration;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.profile.Address;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.payment.capi.PaymentServiceProxy;
import com.cyrinor.component.service.capi.service.ServiceConfigurationBO;

import java.util.HashMap;
import java.util.Map;

/**
 * Cyrinor Payment System - FastPay (BPS_FASTPAY) adapter.
 *
 */
public class PaymentFastPayService extends PaymentISHPayBaseService
{
    /**
     * Constructor for the FastPay service
     */
    public PaymentFastPayService(ServiceConfigurationBO serviceConfiguration,
    							 Class<?>                 serviceInterface)
    {
    	super(serviceConfiguration, serviceInterface);
    }

    public String getID()
    {
        return "BPS_FASTPAY";
    }

    public PaymentServiceCapabilities getCapabilities()
    {
        // A new capabilities object is built on each call, wrapping this service in a
        // PaymentServiceProxy.
        return new PaymentFastPayServiceCapabilities(new PaymentServiceProxy(this));
    }
    
    @Override
    public Map<String, String> checkConfiguration()
    {
        return super.checkConfiguration();
    }

    public String calculateFastCheckoutURL(PaymentInstrumentInfo   paymentInstrumentInfo,
                                           Request                 currentRequest,
                                           String                  email,
                                           Money                   authorizeAmount,
                                           String                  targetPipeline,
                                           String                  afterAuthorizationTargetPipeline,
                                           LineItemCtnr            lineItemCntr)
    {
        // The lineItemCntr argument is not used; the six-argument overload reads the container
        // from paymentInstrumentInfo.getLineItemCtnr() instead.
        return calculateFastCheckoutURL(paymentInstrumentInfo,
                                        currentRequest,
                                        email,
                                        authorizeAmount,
                                        targetPipeline,
                                        afterAuthorizationTargetPipeline);
    }

    /**
     * Calculates the URL to which the customer must be directed as the first step of the FastCheckout
     *
     * @return The URL
     */
    public String calculateFastCheckoutURL(PaymentInstrumentInfo   paymentInstrumentInfo,
                                           Request                 currentRequest,
                                           String                  email,
                                           Money                   authorizeAmount,
                                           String                  targetPipeline,
                                           String                  afterAuthorizationTargetPipeline)
    {
        Configuration configuration    = getConfiguration();
        // Merchant ID and password come from the service configuration and are used both for the
        // token request and as redirect parameters.
        String        merchant         = configuration.getString("ISHPayDefinition.MerchantID");
        String        password         = configuration.getString("ISHPayDefinition.Password");
        
        // One map serves all three callback URLs: each URL carries Service, the optional
        // JumpTarget and its own "return" value. Each put of "return" overwrites the last, so it
        // must come right before its createURL call.
        Map<String, String> params = new HashMap<String, String>();
        // the payment service for which the url should be produced
        params.put("Service", getPaymentServiceConfiguration().getUUID());
        // A null or empty target pipeline is left out, so the callback URLs then carry no
        // JumpTarget.
        if(null != targetPipeline && 0 != targetPipeline.length()){
        	// pass the target pipeline along if one is given
        	params.put("JumpTarget", targetPipeline);
        }
        
        params.put("return", "success");
        String successURL = createURL(currentRequest, currentRequest.getExecutionSite(), "CallBackISHPay-FastPay", params);
               
        params.put("return", "fail");
        String failURL = createURL(currentRequest, currentRequest.getExecutionSite(), "CallBackISHPay-FastPay", params);
               
        params.put("return", "cancel");
        String cancelURL = createURL(currentRequest, currentRequest.getExecutionSite(), "CallBackISHPay-FastPay", params);
        
        // The amount is sent in minor units. The value is shifted two decimal places right, so
        // 12.34 becomes 1234 and is sent as "1234".
        String amount = Integer.toString(authorizeAmount.getValue().movePointRight(2).intValue());
        String currency = authorizeAmount.getCurrencyMnemonic();
     
        // 1. Call ISHPay Fast Pay Request
        String token = ISHPay.FastPayRequest(merchant, password, successURL, failURL, cancelURL);
     
        // 2. Go to external Fast Pay site
        params = new HashMap<String, String>();

        // A fresh map is used here, so the Service, JumpTarget and return entries from the
        // callback URLs do not reach the redirect URL.
        params.put("BasketUUID", paymentInstrumentInfo.getLineItemCtnr().getUUID());
               
        // request for payment data
        params.put("merchant",  merchant);
        params.put("password",  password);
                
        params.put("email",  email);
        
        params.put("amount",    amount);
        params.put("currency",  currency);
                
        params.put("token",     token);
                
        // Invoice Data
        Address ita = paymentInstrumentInfo.getLineItemCtnr().getInvoiceToAddress();
        // Address fields are sent only when the payment.bo.pref.address_adaptation setting is on
        // and the address is present.
        boolean address_adaptation = getPaymentServiceConfiguration().getConfigurationBooleanValue("payment.bo.pref.address_adaptation");
        if(null != ita && address_adaptation ){
	        params.put("ita_fname",   ita.getFirstName());
	        params.put("ita_lname",   ita.getLastName());
	        params.put("ita_street",  ita.getStreet());
	        params.put("ita_pcode",   ita.getPostalCode());
	        params.put("ita_city",    ita.getCity());
	        params.put("ita_country", ita.getCountryCode());
        }
        
        // shipping Address
        Address sfa = getShippingAddress(paymentInstrumentInfo.getLineItemCtnr());
        // When getShippingAddress returns null, the invoice address stands in, so the sfa_ fields
        // then repeat the ita_ values.
        if(null == sfa) sfa = ita;
        if(null != sfa  && address_adaptation){
	        params.put("sfa_fname",   sfa.getFirstName());
	        params.put("sfa_lname",   sfa.getLastName());
	        params.put("sfa_street",  sfa.getStreet());
	        params.put("sfa_pcode",   sfa.getPostalCode());
	        params.put("sfa_city",    sfa.getCity());
	        params.put("sfa_country", sfa.getCountryCode());
        }
        
        // basket Parameter      
        params.put("basket_id", paymentInstrumentInfo.getLineItemCtnr().getDocumentNo());
                
        // return Parameter;
        params.put("successURL", successURL);
        // The callback URLs built above go along with the redirect so the external site can send
        // the customer back with the matching outcome.
        params.put("failURL", failURL);
        params.put("cancelURL", cancelURL);
                
        // the url for redirect
        return createURL(currentRequest, currentRequest.getExecutionSite(), 
                         "ISHPayRedirect-FastPay", params);
    }
    
    public PaymentAuthorizationResult processAuthorize(PaymentTransaction transaction, Map<String, String> additionalData)
    {
    	// AuthToken and PayerID are read from the payment instrument, where
    	// transactionCanBeAuthorized requires them to be non-empty. The amount uses the same
    	// minor-unit conversion as the checkout URL, and the order document number serves as the
    	// invoice ID.
    	PaymentAuthorizationResult result = new PaymentAuthorizationResult();
    	PaymentInstrumentInfo paymentInstrumentInfo = transaction.getPaymentInstrumentInfo();
    	String token = paymentInstrumentInfo.getString("AuthToken");
    	String payerID = paymentInstrumentInfo.getString("PayerID");
        String amount = Integer.toString(transaction.getAmount().getValue().movePointRight(2).intValue());
        String currency = transaction.getAmount().getCurrencyMnemonic();
        String invoiceID = transaction.getOrder().getDocumentNo();
        String transactionID;
        try {
            transactionID = ISHPay.authorizeRequest(token, payerID,
                                                    invoiceID,
                                                    amount,
                                                    currency);
            // On success the result gets status 0 and the transaction status 1. The ISHPay
            // transaction ID is stored both as the result's TransactionID entry and as the service
            // transaction ID.
            result.setAuthStatus(0);
            transaction.setStatus(1);
            result.setAdditionalData("TransactionID", transactionID);
            transaction.setServiceTransactionID(String.valueOf(transactionID));
        }
        catch(ISHPayFailureException e)
        {
            // Only ISHPayFailureException is mapped here, to result status -1 and transaction
            // status 4, with no transaction ID set. Any other exception leaves the method without
            // logging.
            result.setAuthStatus(-1);
            transaction.setStatus(4);
        }
        
        // History is logged for both success and mapped failure, after the status fields are set.
        logAuthorizationHistory(result, transaction);
        
        return result;
    }

	public PIIDataVerificationResult verifyPaymentCheckoutData(PaymentInstrumentInfo paymentInstrumentInfo,
													           Map<String, String> pIIData)
	{
    	PIIDataVerificationResult r = new PIIDataVerificationResult(new PaymentServiceProxy(this), pIIData);
        	    	
        // Checks run only when the instrument belongs to this service. For other services the
        // result is returned with no errors set.
        if(paymentInstrumentInfo.getPaymentService().equals(this))
        {
        	String payerID = paymentInstrumentInfo.getString("PayerID");
        	String account = paymentInstrumentInfo.getString("Account");
        	String authToken = paymentInstrumentInfo.getString("AuthToken");
        	
        	if(null == payerID || 0 == payerID.length())
	    	{
        		r.setMissingError("PayerID");
	    	}
        	
        	if(null == account || 0 == account.length())
	    	{
        		r.setMissingError("Account");
	    	}
        	
        	if(null == authToken || 0 == authToken.length())
	    	{
        		r.setMissingError("AuthToken");
	    	}
        	
        	// check if the user has done fast checkout or not
	    	String preAuth = paymentInstrumentInfo.getString("PreAuth");
	    	// PreAuth must equal "true" exactly, so "TRUE" or "yes" is flagged as invalid rather
	    	// than missing.
	    	if(null == preAuth || 0 == preAuth.length() || ! "true".equals(preAuth))
	    	{
	    		r.setInvalidError("PreAuth");
	    	}
        }
        
        return r;
	}
    
    // fast pay transactions can only be authorized once the fast checkout
    // data including the auth token is present
    public boolean transactionCanBeAuthorized(PaymentTransaction transaction)
    {
    	// The checks short-circuit: when the fast checkout data is incomplete, the base class
    	// check is not called. An empty map is passed as the PII data.
    	return validatePIIForPreAuth(transaction.getPaymentInstrumentInfo(), new HashMap<String, String>()) && 
    		   super.transactionCanBeAuthorized(transaction);
    }

    protected boolean validatePIIForPreAuth(PaymentInstrumentInfo paymentInstrumentInfo,
											Map<String, String> pIIData)
    {
    	// The result only collects errors; isValid reports whether the three-argument overload
    	// recorded any.
    	PIIDataVerificationResult r = new PIIDataVerificationResult(new PaymentServiceProxy(this), pIIData);
    	
    	validatePIIForPreAuth(paymentInstrumentInfo,
							  pIIData,r);
    	
    	return r.isValid();
    }
    
    protected void validatePIIForPreAuth(PaymentInstrumentInfo     paymentInstrumentInfo,
											Map<String, String>    pIIData,
											PIIDataVerificationResult r)
    {        
        // Runs the same four checks as verifyPaymentCheckoutData but writes into the caller's
        // result. That lets a caller add more errors to one result object.
        if(paymentInstrumentInfo.getPaymentService().equals(this))
        {	
        	String payerID = paymentInstrumentInfo.getString("PayerID");
	    	if(null == payerID || 0 == payerID.length())
	    	{
	    		r.setMissingError("PayerID");
	    	}
	    	String account = paymentInstrumentInfo.getString("Account");
	    	if(null == account || 0 == account.length())
	    	{
	    		r.setMissingError("Account");
	    	}
	    	
	    	String authToken = paymentInstrumentInfo.getString("AuthToken");
	    	if(null == authToken || 0 == authToken.length())
	    	{
	    		r.setMissingError("AuthToken");
	    	}
	    	
			// check if the user has done fast checkout or not
	    	String preAuth = paymentInstrumentInfo.getString("PreAuth");
	    	if(null == preAuth || 0 == preAuth.length() || ! "true".equals(preAuth))
	    	{
	    		r.setInvalidError("PreAuth");
	    	}
        }
    }

    public Map<String, Object> prepareBOHistoryView(PaymentTransaction transaction,
                                                    Domain             domain,
                                                    String             targetPipeline)
    {
        // Returns an empty map, so no service-specific data is provided for the back office
        // history view.
        return new HashMap<String, Object>();
    }

}
