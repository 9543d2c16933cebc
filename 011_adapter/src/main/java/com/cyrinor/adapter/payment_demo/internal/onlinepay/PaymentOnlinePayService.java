/*
 * Implements an online-pay demo payment service on top of PaymentISHPayBaseService. The main path
 * is calculateRedirectURLForAuthorization. It reads the merchant credentials from the
 * configuration and builds success, fail and cancel callback URLs. It hands these to
 * ISHPay.onlinePayRequest and stores the returned transaction ID on the payment transaction. It
 * then builds a redirect URL that carries the amount, currency, credentials and addresses. The
 * constructor looks up a region repository once, and it turns address country codes into display
 * names. Capabilities are a new PaymentOnlinePayServiceCapabilities object wrapped around a proxy
 * of this service.
 */
package com.cyrinor.adapter.payment_demo.internal.onlinepay;

import com.cyrinor.adapter.payment_demo.internal.ishpay.ISHPay;
import com.cyrinor.adapter.payment_demo.internal.ishpay.PaymentISHPayBaseService;
import com.cyrinor.beehive.bts.capi.payment.PaymentAuthorizationException;
import com.cyrinor.beehive.bts.capi.payment.PaymentServiceCapabilities;
import com.cyrinor.beehive.bts.capi.payment.PaymentTransaction;
import com.cyrinor.beehive.configuration.capi.common.Configuration;
import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.profile.Address;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.component.payment.capi.PaymentServiceProxy;
import com.cyrinor.component.region.capi.region.RegionRepository;
import com.cyrinor.component.service.capi.service.ServiceConfigurationBO;

import java.util.HashMap;
import java.util.Map;

@Deprecated
public class PaymentOnlinePayService extends PaymentISHPayBaseService
{
    /**
     * Set once in the constructor and read only when the invoice or shipping country is added to
     * the redirect parameters.
     */
    private RegionRepository regionRepository;

    /**
     * Constructor.
     * 
     * @param serviceConfiguration ServiceConfigurationBO
     *            A ServiceConfiguration object of the class associated with this service,
     *            containing Configuration Parameters established in the BO.
     */
    public PaymentOnlinePayService(ServiceConfigurationBO serviceConfiguration, Class<?> serviceInterface)
    {
        super(serviceConfiguration, serviceInterface);
        // Fetched by the name "regionRepository" from the current application's named objects,
        // then cast to RegionRepository.
        regionRepository = (RegionRepository) AppContextUtil.getCurrentAppContext().getApp()
                        .getNamedObject("regionRepository");
    }

    @Override
    public String getID()
    {
        // Resolves to "BPS_ONLINEPAY".
        return OnlinePayConstants.ONLINEPAY_SERVICE_ID;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.cyrinor.beehive.bts.core.payment.AbstractPaymentService#getCapabilities()
     */
    @Override
    public PaymentServiceCapabilities getCapabilities()
    {
        // A new capabilities object is built on every call, each over a new proxy of this same
        // service.
        return new PaymentOnlinePayServiceCapabilities(new PaymentServiceProxy(this));
    }

    
    @Override
    public Map<String, String> checkConfiguration()
    {
        // Adds nothing to the base class check and returns its result unchanged.
        return super.checkConfiguration();
    }

    @Override
    public String calculateRedirectURLForAuthorization(PaymentTransaction paymentTransaction,
                    Request currentRequest, String mailAddress, String jumpTarget)
                    throws PaymentAuthorizationException
    {
        Configuration configuration = getConfiguration();

        // Both credentials go to onlinePayRequest and are also added as redirect parameters
        // further down.
        String merchant = configuration.getString("ISHPayDefinition.MerchantID");
        String password = configuration.getString("ISHPayDefinition.Password");
        
        HashMap<String, String> paramMap = new HashMap<String, String>();
        // JumpTarget is added only when it is non-null and non-empty, and it then appears in all
        // three callback URLs.
        if (null != jumpTarget && 0 != jumpTarget.length())
        {
            paramMap.put("JumpTarget", jumpTarget);
        }

        // URLs when returning back from ISHPay
        paramMap.put("PaymentTransactionUUID", paymentTransaction.getUUID());
        
        // The same map is reused for the three callback URLs. Each put replaces only the "return"
        // value, so success, fail and cancel differ in that parameter alone.
        paramMap.put("return", "success");
        String successURL = createURL(currentRequest, currentRequest.getExecutionSite(),
                        "CallBackISHPay-OnlinePay", paramMap);
        
        paramMap.put("return", "fail");
        String failURL = createURL(currentRequest, currentRequest.getExecutionSite(),
                        "CallBackISHPay-OnlinePay", paramMap);

        paramMap.put("return", "cancel");
        String cancelURL = createURL(currentRequest, currentRequest.getExecutionSite(),
                        "CallBackISHPay-OnlinePay", paramMap);

        // amount in minor units
        String amount = Integer.toString(paymentTransaction.getAmount().getValue().movePointRight(2).intValue());
        // The amount above moves the decimal point two places right and then truncates to int. For
        // example, 12.345 becomes 1234.5 and then 1234. The currency is sent as its mnemonic.
        String currency = paymentTransaction.getAmount().getCurrencyMnemonic();
        
        /*
         * make online request to ISHPay
         */
        String transactionID = ISHPay.onlinePayRequest(merchant, password, successURL,failURL, cancelURL);
        // If transactionID is null, String.valueOf stores the text "null" instead of throwing.
        paymentTransaction.setServiceTransactionID(String.valueOf(transactionID));
        
        /*
         * prepare redirect URL for ISHPay
         */
        paramMap = new HashMap<String, String>();
        // The redirect parameters start from a new map, so PaymentTransactionUUID, return and
        // JumpTarget are not carried over from the callback map.
        paramMap.put("transactionID", transactionID);
        paramMap.put("merchant", merchant);
        paramMap.put("password", password);
        paramMap.put("email", mailAddress);
        paramMap.put("amount", amount);
        paramMap.put("currency", currency);
        
        // invoice_address
        Address ita = paymentTransaction.getOrder().getInvoiceToAddress();
        // All ita_ parameters are skipped when the order has no invoice-to address.
        if (ita != null)
        {
            paramMap.put("ita_fname", ita.getFirstName());
            paramMap.put("ita_lname", ita.getLastName());
            paramMap.put("ita_street", ita.getStreet());			
            paramMap.put("ita_pcode", ita.getPostalCode());
            paramMap.put("ita_city", ita.getCity());
            // Sends the country's display name from the region repository rather than its code.
            paramMap.put("ita_country", regionRepository.getCountry(ita.getCountryCode()).getDisplayName());
        }
        
        // shipping address
        Address sfa = getShippingAddress(paymentTransaction.getOrder());
        // The shipping address comes from the base class helper, and a null result skips every
        // sfa_ parameter.
        if (sfa != null)
        {
            paramMap.put("sfa_fname", sfa.getFirstName());
            paramMap.put("sfa_lname", sfa.getLastName());
            paramMap.put("sfa_street", sfa.getStreet());			
            paramMap.put("sfa_pcode", sfa.getPostalCode());
            paramMap.put("sfa_city", sfa.getCity());	
            paramMap.put("sfa_country", regionRepository.getCountry(sfa.getCountryCode()).getDisplayName());
        }

        // redirect returns
        paramMap.put("successURL", successURL);
        // All three callback URLs built earlier travel inside the redirect URL as its parameters.
        paramMap.put("failURL", failURL);
        paramMap.put("cancelURL", cancelURL);
        
        
        // Points to the ISHPayRedirect-OnlinePay pipeline at the request's execution site.
        return createURL(currentRequest, currentRequest.getExecutionSite(), "ISHPayRedirect-OnlinePay",
                        paramMap);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.cyrinor.beehive.bts.core.orderprocess.order.AbstractPaymentService#prepareBOHistoryView
     * (com.cyrinor.beehive.bts.capi.payment.PaymentTransaction,
     * com.cyrinor.beehive.core.capi.domain.Domain, java.lang.String)
     */
    @Override
    public Map<String, Object> prepareBOHistoryView(PaymentTransaction pt, Domain domain, String jumpTarget)
    {
        // nothing todo
        return new HashMap<String, Object>();
    }
}
