/*
 * Manages credit card data for a payment instrument: it collects and validates the card fields,
 * stores them, decides whether a 3-D Secure redirect through ISHPay is needed, checks the security
 * code at checkout and authorizes payments through ISHPay. The edit steps issue a fresh UUID, and
 * the card number or security code is later read from the input field named by that UUID. The
 * submitted data is merged with the values already stored on the instrument, validated against the
 * CreditCardInformation property group and then written back through the PropertyEngine. The
 * redirect and checkout checks read this stored card number and type, so the instrument must be
 * updated before they run. Authorization asks ISHPay, records the history and may capture the
 * payment right away.
 */
package com.cyrinor.adapter.payment_demo.internal.creditcard;

import com.cyrinor.adapter.payment.demo.internal.creditcard.CreditCardType;
import com.cyrinor.adapter.payment_demo.internal.ishpay.ISHPay;
import com.cyrinor.adapter.payment_demo.internal.ishpay.ISHPayFailureException;
import com.cyrinor.adapter.payment_demo.internal.ishpay.PaymentISHPayBaseService;
import com.cyrinor.beehive.bts.capi.orderprocess.LineItemCtnr;
import com.cyrinor.beehive.bts.capi.orderprocess.basket.Basket;
import com.cyrinor.beehive.bts.capi.orderprocess.fulfillment.Order;
import com.cyrinor.beehive.bts.capi.payment.ConfigurationParameterDeclaration;
import com.cyrinor.beehive.bts.capi.payment.PIIDataVerificationResult;
import com.cyrinor.beehive.bts.capi.payment.PaymentAuthorizationResult;
import com.cyrinor.beehive.bts.capi.payment.PaymentInstrumentInfo;
import com.cyrinor.beehive.bts.capi.payment.PaymentServiceCapabilities;
import com.cyrinor.beehive.bts.capi.payment.PaymentTransaction;
import com.cyrinor.beehive.bts.capi.payment.PaymentUtils;
import com.cyrinor.beehive.configuration.capi.common.Configuration;
import com.cyrinor.beehive.core.capi.currency.StaticMoneyFormat;
import com.cyrinor.beehive.core.capi.domain.AttributeHelper;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.localization.LocaleMgr;
import com.cyrinor.beehive.core.capi.localization.provider.CurrentLocaleProvider;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.profile.Address;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.core.capi.util.UUIDGenerator;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.util.Iterators;
import com.cyrinor.component.payment.capi.GenericPaymentPropertyGroupHelper;
import com.cyrinor.component.payment.capi.PaymentServiceProxy;
import com.cyrinor.component.service.capi.service.ServiceConfigurationBO;
import com.cyrinor.platform.property.capi.PropertyEngine;
import com.cyrinor.platform.property.capi.PropertyGroupValue;
import com.cyrinor.platform.property.capi.model.PropertyGroupDescriptor;
import com.cyrinor.platform.property.capi.validation.ConstraintViolation;
import com.cyrinor.platform.property.capi.validation.ConstraintViolationException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * This payment service class contains the code needed to evaluate if the user
 * has to be redirected to the ISHPay 3-D Secure page BEFORE the checkout
 * pages are processed, and verifies the credit card data.
 */
@SuppressWarnings("deprecation")
@Deprecated 
public class PaymentCreditCardService extends PaymentISHPayBaseService
{
    /**
     * Property IDs inside the credit card property group, used with getProperty and setProperty;
     * the submitted form data uses capitalized keys such as CreditCardExpiryMonth, and
     * validatePIIForPreAuth maps these IDs back to those keys.
     */
    private static final String  ID_CREDIT_CARD_EXPIRY_MONTH = "creditCardExpiryMonth";
    private static final String  ID_CREDIT_CARD_EXPIRY_YEAR = "creditCardExpiryYear";
    private static final String  ID_CREDIT_CARD_TYPE = "creditCardType";
    private static final String  ID_CREDIT_CARD_NUMBER = "creditCardNumber";
    private static final String  ID_CARD_OWNER = "cardOwner";
    
    /**
     * Resolves the property group descriptors and also loads and stores the card values on the
     * payment instrument.
     */
    @Inject private PropertyEngine propertyEngine;    
    /**
     * Supplies the Java locale in which constraint violation messages are rendered.
     */
    @Inject private CurrentLocaleProvider localeProvider;
    /**
     * Generates the per-form UUIDs that name the card number and security code input fields.
     */
    @Inject private UUIDGenerator uuidGen;

    /**
     * Creates the payment service.
     * 
     * @param serviceConfiguration the configuration of the service
     * @param serviceInterface the interface implemented by the service
     */
    public PaymentCreditCardService(ServiceConfigurationBO serviceConfiguration, Class<?> serviceInterface)
    {
        super (serviceConfiguration, serviceInterface);
    }
    
    /**
     * Returns the internal ID of the Payment Service. DO NOT CHANGE IT!!
     *
     * @return String The ID to identify the payment service.
     */
    public String getID()
    {
        return "BPS_CREDITCARD";
    }


    
    /**
     * @return the capabilities of this payment service
     */
    public PaymentServiceCapabilities getCapabilities()
    {
        // A new capabilities object wrapping a proxy to this service is built on every call, so
        // prepareValidCreditCardTypes and processAuthorize each work with their own instance.
        return new PaymentCreditCardServiceCapabilities(new PaymentServiceProxy(this));
    }

    
    
    
    public String calculateRedirectBeforeCheckoutURL(PaymentInstrumentInfo info, Request currentRequest,
            String mailAddress, Money authorizeAmount, Address shippingAddress,
            String targetPipeline,String afterAuthorizationTargetPipeline,LineItemCtnr lineItemCtnr)
    {
        // Delegates to the seven-argument overload; the amount shown to ISHPay comes from
        // authorizeAmount, not from lineItemCtnr.
        return calculateRedirectBeforeCheckoutURL(info, currentRequest,mailAddress,authorizeAmount, shippingAddress, targetPipeline,afterAuthorizationTargetPipeline);
    }
    
    /* Check to see if we are setup to redirect to ISHPay page */
    public String calculateRedirectBeforeCheckoutURL(PaymentInstrumentInfo paymentInstrumentInfo,
            String successURL,String failURL, String cancelURL)
    {
        // Merchant ID and password come from the service configuration; both go to
        // ISHPay.redirectRequired and, when a redirect is needed, into the redirect URL
        // parameters.
        String merchant = getConfiguration().getString("ISHPayDefinition.MerchantID"); 
        String password = getConfiguration().getString("ISHPayDefinition.Password");
        Map<String,String> params = new HashMap<String, String>();

        params.put("Service", getPaymentServiceConfiguration().getUUID());
        params.put("return","success");
        params.put("return","fail");
        params.put("return","cancel");

        // Unlike the seven-argument overload, this one never looks at a request locale; it uses
        // the lead locale of LocaleMgr, and when the manager, locale or money format is missing
        // the amount is rendered with Money.toString.
        LocaleMgr localeMgr = (LocaleMgr) NamingMgr.getInstance().lookupManager("LocaleMgr");
        LocaleInformation locale = localeMgr != null ? localeMgr.getLeadLocale() : null;
        StaticMoneyFormat moneyformat = locale != null ? locale.getMoneyFormatForStyle(1) : null;
        
        String amount = moneyformat != null ? moneyformat.format(paymentInstrumentInfo.getLineItemCtnr().getGrandTotalGrossPricePC()) 
                : paymentInstrumentInfo.getLineItemCtnr().getGrandTotalGrossPricePC().toString();
        // The card number and type come from the values already stored on the instrument, so they
        // must have been saved before; the stored type is cast and its name() is taken.
        PropertyGroupValue piiValues = propertyEngine.getConfigurationForOwner(paymentInstrumentInfo, getPaymentParameterDefinitions());
        String currency = paymentInstrumentInfo.getLineItemCtnr().getGrandTotalGrossPricePC().getCurrencyMnemonic();
        boolean redirectRequired =  ISHPay.redirectRequired(merchant,password,(String) piiValues.getProperty("creditCardNumber"),  ((CreditCardType) piiValues.getProperty("creditCardType")).name());
        // When a redirect is needed, a fresh map replaces the earlier parameters, so only the
        // values put below reach the redirect pipeline, including the caller-supplied success,
        // fail and cancel URLs.
        if (redirectRequired)  {
            String basket_id = paymentInstrumentInfo.getLineItemCtnr().getDocumentNo();
            
            params = new HashMap<String, String>();
            
            params.put("BasketUUID", paymentInstrumentInfo.getLineItemCtnr().getUUID());
            params.put("merchant",merchant);
            params.put("password",password);
            params.put("amount",amount);
            params.put("currency",currency);
            params.put("card_number",(String) piiValues.getProperty("creditCardNumber"));
            params.put("card_type", ((CreditCardType) piiValues.getProperty("creditCardType")).name());
            params.put("basket_id",paymentInstrumentInfo.getLineItemCtnr().getDocumentNo());

            params.put("successURL",successURL);
            params.put("failURL",failURL);
            params.put("cancelURL",cancelURL);
            
            // The URL is built from the current request and its execution site, because this
            // overload receives no request.
            return createURL(Request.getCurrent(), Request.getCurrent().getExecutionSite(),"ISHPayRedirect-3DSecure", params);

        }
        // A null result tells the caller that no 3-D Secure redirect is required before checkout.
        return null;
 
    }
    
    @SuppressWarnings("deprecation")
    public String calculateRedirectBeforeCheckoutURL(PaymentInstrumentInfo info, Request currentRequest, String mailAddress,
         Money authorizeAmount, Address shippingAddress, String targetPipeline,String afterAuthorizationTargetPipeline)
    {
            /* Check to see if we are setup to redirect to ISHPay page */
            
            String merchant = getConfiguration().getString("ISHPayDefinition.MerchantID"); 
            String password = getConfiguration().getString("ISHPayDefinition.Password");
            Map<String,String> params = new HashMap<String, String>();
            params.put("Service", getPaymentServiceConfiguration().getUUID());
            // JumpTarget is added only for a non-null, non-empty target pipeline; because the map
            // is shared, it then appears in all three callback URLs.
            if(null != targetPipeline && 0 != targetPipeline.length())
            {
                params.put("JumpTarget", targetPipeline);
            }
            // One map serves all three callback URLs: each put changes only the return value and
            // the URL is built right after it, so the order of put and createURL matters. For
            // example, the fail URL carries Service, an optional JumpTarget and return=fail.
            params.put("return","success");
            String successURL = createURL(currentRequest, currentRequest.getExecutionSite(),"CallBackISHPay-3DSecure", params);
            params.put("return","fail");
            String failURL = createURL(currentRequest, currentRequest.getExecutionSite(),"CallBackISHPay-3DSecure", params);      
            params.put("return","cancel");
            String cancelURL = createURL(currentRequest, currentRequest.getExecutionSite(),"CallBackISHPay-3DSecure", params);


            // The amount is formatted with the request locale first, then with the lead locale of
            // LocaleMgr, and falls back to authorizeAmount.toString() when neither yields a money
            // format.
            LocaleInformation locale = currentRequest.getLocale();

            if (locale == null)
            {
              //no request locale set so lookupmanger and format price in default locale
              LocaleMgr localeMgr = (LocaleMgr) NamingMgr.getInstance().lookupManager("LocaleMgr");
              locale = localeMgr != null ? localeMgr.getLeadLocale() : null;
            }

            StaticMoneyFormat moneyformat = locale != null ? locale.getMoneyFormatForStyle(1) : null;
            String amount = moneyformat != null ? moneyformat.format(authorizeAmount) : authorizeAmount.toString();
            
            // Reads the stored card values of the instrument; the redirect decision below depends
            // on the saved card number and type, not on the current form input.
            PropertyGroupValue piiValues = propertyEngine.getConfigurationForOwner(info, getPaymentParameterDefinitions());

            String currency = authorizeAmount.getCurrencyMnemonic();
            // ISHPay decides from merchant, password, card number and card type name whether 3-D
            // Secure applies; the type must be stored, since name() is called on it.
            boolean redirectRequired =  ISHPay.redirectRequired(merchant,password,(String) piiValues.getProperty("creditCardNumber"),  ((CreditCardType) piiValues.getProperty("creditCardType")).name());
            if (redirectRequired)  {
                String basket_id = info.getLineItemCtnr().getDocumentNo();
                
                // A fresh map is used for the redirect, so Service and JumpTarget reach ISHPay
                // only inside the three callback URLs.
                params = new HashMap<String, String>();
                
                params.put("BasketUUID", info.getLineItemCtnr().getUUID());
                params.put("merchant",merchant);
                params.put("password",password);
                params.put("amount",amount);
                params.put("currency",currency);
                params.put("card_number",(String) piiValues.getProperty("creditCardNumber"));
                params.put("card_type", ((CreditCardType) piiValues.getProperty("creditCardType")).name());
                params.put("basket_id",info.getLineItemCtnr().getDocumentNo());
                
                params.put("successURL",successURL);
                params.put("failURL",failURL);
                params.put("cancelURL",cancelURL);
                
                // The caller sends the shopper to this ISHPayRedirect-3DSecure URL; ISHPay later
                // returns to one of the three CallBackISHPay-3DSecure URLs.
                return createURL(currentRequest, currentRequest.getExecutionSite(),"ISHPayRedirect-3DSecure", params);
 
            }
            return null;
           
        
    }
    

    
    /**
     * @see com.cyrinor.beehive.bts.capi.payment.PaymentService#checkConfiguration()
     */
    @Override
    public Map<String, String> checkConfiguration()
    {
        // Starts from the base class result so that its error keys are kept next to the ones added
        // here.
        Map<String, String> result = super.checkConfiguration();
        
        Configuration configuration = this.getConfiguration();
        
        String gateway = configuration.getString("PaymentCreditCardDefinition.Gateway");
        // A gateway that is null or empty is reported as PaymentGatewayMissing.
        if (gateway == null || gateway.length() == 0)
        {
            result.put("PaymentGatewayMissing", "PaymentGatewayMissing");
        }
        
        // The capture time preference must lie between 0 and 5 inclusive: null, -1 or 6 add
        // CaptureTimeIncorrect, while 0 and 5 pass.
        if (getPaymentServiceConfiguration().getInteger("payment.bo.pref.time") == null || 
                getPaymentServiceConfiguration().getInteger("payment.bo.pref.time") < 0 ||
                getPaymentServiceConfiguration().getInteger("payment.bo.pref.time") > 5)
        {
            result.put("CaptureTimeIncorrect", "CaptureTimeIncorrect");
        }
        
        // PreferencesOk is added only when neither the base class nor the checks above reported
        // anything.
        if (result.isEmpty())
        {
            result.put("PreferencesOk", "PreferencesOk");
        }

        return result;
    }
    
    /**
     * @see com.cyrinor.beehive.bts.capi.payment.PaymentService#updatePaymentInstrument(java.util.Map)
     */
    public boolean updatePaymentInstrument(PaymentInstrumentInfo info, Map<String, String> pIIData)
    {
        // This result is built without the instrument; its members are injected before
        // verification fills it.
        PIIDataVerificationResult r = new PIIDataVerificationResult(new PaymentServiceProxy(this), pIIData);
        NamingMgr.injectMembers(r);
        // Verifies and, only when valid, stores the data; the number is read from the field named
        // by the SimpleCCInputFieldUUID value.
        return this.updateCreditCardData(info, pIIData, "SimpleCCInputFieldUUID", r);
    }

    public Map<String, Object> prepareEditPII(PaymentInstrumentInfo paymentInstrumentInfo, Domain domain, String contextURL)
    {
        // A fresh UUID is made on every call; its value names the input field whose content is
        // later read back through pIIData.get(pIIData.get("SimpleCCInputFieldUUID")).
        Map<String, Object> result = createInputFieldUUID("SimpleCCInputFieldUUID");
        // Lists the card types enabled in the service configuration so that the form can offer
        // only those.
        result.put("ValidCreditCardTypes", prepareValidCreditCardTypes());
        
        return result;
    }

    public Map<String, Object> prepareEditPII(Basket basket, User user, Domain domain, String contextURL)
    {
        // Gives the same result as the instrument overload: a new field UUID plus the enabled card
        // types.
        Map<String, Object> result = createInputFieldUUID("SimpleCCInputFieldUUID");
        result.put("ValidCreditCardTypes", prepareValidCreditCardTypes());
           
        return result;
    }

    @Override
    public Map<String, Object> prepareEditCheckout(PaymentInstrumentInfo paymentInstrumentInfo, Domain domain, String targetPipeline)
    {
        // The checkout form gets only the field UUID, which verifyPaymentCheckoutData uses to find
        // the security code, and no list of card types.
        Map<String, Object> result = createInputFieldUUID("SimpleCCInputFieldUUID");

        // Tells the checkout page not to include the mini template for this service.
        result.put("Display_CheckoutIncludeMiniTemplate", "false");
        return result;
    }
    
    /**
     * reads the value of the preference 'payment.bo.pref.csc' from the configuration and returns it.
     *
     * @return  boolean value of the Credit card security code preference
     */
    public boolean isCardSecurityCodeCheckEnabled()
    {
        return getPaymentServiceConfiguration().getConfigurationBooleanValue("payment.bo.pref.csc");
    }


    public PaymentAuthorizationResult processAuthorize(PaymentTransaction transaction, Map<String, String> additionalData)
    {
        // The result is filled in both branches below, so the authorization status and
        // TransactionID are always set before history logging.
        PaymentAuthorizationResult result = new PaymentAuthorizationResult();
        
        String transactionID = transaction.getServiceTransactionID();
        
        try
        {
            // On success ISHPay returns the ID that replaces the service transaction ID; on
            // failure the ID read above is kept.
            transactionID = ISHPay.authorizeRequest(transactionID);
            // Success sets status 0 on the result and 1 on the transaction, while failure sets -1
            // and 7.
            result.setAuthStatus(0);
            transaction.setStatus(1);
        }
        catch (ISHPayFailureException e)
        {
            result.setAuthStatus(-1);
            transaction.setStatus(7);
        }
        
        result.setAdditionalData("TransactionID", transactionID);
        
        transaction.setServiceTransactionID(String.valueOf(transactionID));
        
        // History is logged before any capture, so it records the authorization outcome on its
        // own.
        logAuthorizationHistory(result, transaction);
        
        // The payment is captured right away only when the capabilities say authorization also
        // captures and the transaction is capturable.
        if (this.getCapabilities().isCapturingAuthorization() && transactionCanBeCaptured(transaction))
        {
            processCapture(transaction);
        }
        
        return result;
    }
    
    protected boolean updateCreditCardData(PaymentInstrumentInfo info, Map<String, String> pIIData, String uuidFieldName, PIIDataVerificationResult result)
    {
        // Verification comes first; when it reports errors, nothing is written and false is
        // returned.
        verifyCreditCardData(pIIData, uuidFieldName, result, info);
        if (!result.isValid())
        {
            return false;
        }
        
        try
        {
            // The stored values are read again so that fields missing from the input keep their
            // saved values when merged.
            PropertyGroupValue oldPropertyGroupValues = propertyEngine.getConfigurationForOwner(info, getPaymentParameterDefinitions());
            PropertyGroupValue propertyGroupValue = mapPropertyGroupValues(pIIData, uuidFieldName, oldPropertyGroupValues);
            // Writing can raise a ConstraintViolationException; it is logged at debug level and
            // reported as false, not thrown.
            propertyEngine.setConfigurationAtOwner(info, propertyGroupValue);
            return true;
        }
        catch (ConstraintViolationException cve)
        {
            Logger.debug(this, "Updating the PII failed due to violated constraints", cve);
            return false;
        }
    }
    
    /**
     * Maps the entered data to the credit card property group. Values missing in the
     * entered data are taken from the old values, if there are any.
     */
    private PropertyGroupValue mapPropertyGroupValues(Map<String, String> pIIData, String uuidFieldName, PropertyGroupValue oldValues)
    {
        PropertyGroupDescriptor propertyGroupDescriptor = getPaymentParameterDefinitions();
        // Starts from an empty value of the credit card group and copies only month, year, type
        // and number into it.
        PropertyGroupValue propertyGroupValue = GenericPaymentPropertyGroupHelper.getPropertyGroupValue(propertyGroupDescriptor);
        // With stored values, each of month, year and type keeps its old value when the input
        // gives none; without them, only the input is used.
        if (oldValues != null)
        {
            String newExpiryMonth = mapEmptyToNull(pIIData.get("CreditCardExpiryMonth"));
            propertyGroupValue.setProperty(ID_CREDIT_CARD_EXPIRY_MONTH,
                    newExpiryMonth == null ? oldValues.getProperty(ID_CREDIT_CARD_EXPIRY_MONTH) : newExpiryMonth);
            String newExpiryYear = mapEmptyToNull(pIIData.get("CreditCardExpiryYear"));
            propertyGroupValue.setProperty(ID_CREDIT_CARD_EXPIRY_YEAR,
                    newExpiryYear == null ? oldValues.getProperty(ID_CREDIT_CARD_EXPIRY_YEAR) : newExpiryYear);
            String newType = mapEmptyToNull(pIIData.get("CreditCardType"));
            // The submitted type is turned into a CreditCardType with valueOf, so it must match a
            // constant name exactly.
            propertyGroupValue.setProperty(ID_CREDIT_CARD_TYPE,
                    newType == null ? oldValues.getProperty(ID_CREDIT_CARD_TYPE) : CreditCardType.valueOf(newType));
        }
        else
        {
            propertyGroupValue.setProperty(ID_CREDIT_CARD_EXPIRY_MONTH, mapEmptyToNull(pIIData.get("CreditCardExpiryMonth")));
            propertyGroupValue.setProperty(ID_CREDIT_CARD_EXPIRY_YEAR, mapEmptyToNull(pIIData.get("CreditCardExpiryYear")));
            String newType = mapEmptyToNull(pIIData.get("CreditCardType"));
            propertyGroupValue.setProperty(ID_CREDIT_CARD_TYPE, newType == null ? null : CreditCardType.valueOf(newType));
        }
        
        // The number is read from the field named by the UUID value: for input
        // {SimpleCCInputFieldUUID=abc, abc=4111-1111 1111 1111} it becomes 4111111111111111 after
        // cleaning.
        String uuid = pIIData.get(uuidFieldName);
        String number;
        if(null != uuid && 0 != uuid.length())
        {
            number = pIIData.get(uuid);
        }
        else
        {
            // Without a UUID in the input, the stored number is kept, or null when nothing was
            // stored.
            number = oldValues != null ? (String) oldValues.getProperty(ID_CREDIT_CARD_NUMBER) : null;
        }
        propertyGroupValue.setProperty(ID_CREDIT_CARD_NUMBER, clearCreditCardNumber(mapEmptyToNull(number)));
        return propertyGroupValue;
    }
    
    public PIIDataVerificationResult verifyPaymentCheckoutData(PaymentInstrumentInfo paymentInstrumentInfo, Map<String, String> pIIData)
    {
        // Unlike the instrument verification, this result also knows the instrument.
        PIIDataVerificationResult result = new PIIDataVerificationResult(new PaymentServiceProxy(this), pIIData, paymentInstrumentInfo);
        NamingMgr.injectMembers(result);
        // The 3-D Secure result is validated first, so its errors come before any security code
        // error.
        validatePIIForPreAuth(paymentInstrumentInfo, result);
        
        if (isCardSecurityCodeCheckEnabled())
        {
            // When the check is on, empty input data or a missing or empty code marks the security
            // code as missing.
            if (pIIData.size() > 0)
            {
                // the security code is submitted in the field named by the generated input field UUID
                String inputFieldUUID = pIIData.get("SimpleCCInputFieldUUID");
                String cvv = pIIData.get(inputFieldUUID);
                if (cvv != null && !cvv.isEmpty())
                {
                    // The card type for the length check comes from the stored values of the
                    // instrument, not from the checkout input.
                    PropertyGroupValue propertyGroupValues = propertyEngine.getConfigurationForOwner(paymentInstrumentInfo, getPaymentParameterDefinitions());
                    if (!verifySecurityCode(cvv, ((CreditCardType) propertyGroupValues.getProperty(ID_CREDIT_CARD_TYPE)).name()))
                    {
                        result.setInvalidError("CreditCardSecurityCode");
                    }
                }
                else
                {
                    result.setMissingError("CreditCardSecurityCode");
                }
            }
            else
            {
                result.setMissingError("CreditCardSecurityCode");
            }
        }
        return result;
    }
    
    public PIIDataVerificationResult verifyPaymentInstrumentData(PaymentInstrumentInfo paymentInstrumentInfo, Map<String, String> pIIData)
    {
        PIIDataVerificationResult r = new PIIDataVerificationResult(new PaymentServiceProxy(this), pIIData);
        NamingMgr.injectMembers(r);
        verifyCreditCardData(pIIData, "SimpleCCInputFieldUUID", r, paymentInstrumentInfo);
        return r;
    }
    
    public boolean verifyPaymentInstrument(PaymentInstrumentInfo paymentInstrumentInfo)
    {
        boolean isValid = true;
        // Month and year are read as strings from the instrument and converted; a value that does
        // not convert to an Integer makes the instrument invalid.
        Integer month = (Integer) AttributeHelper.convertValue(paymentInstrumentInfo.getString("CreditCardExpiryMonth"), 1, null);
        Integer year = (Integer) AttributeHelper.convertValue(paymentInstrumentInfo.getString("CreditCardExpiryYear"), 1, null);
        // Both values must be present and the expiry check must pass; for example a missing year
        // fails without calling verifyExpiryMonthYear.
        if (month == null || year == null || !verifyExpiryMonthYear(month, year))
        {
            isValid = false;
        }
        return isValid;
    }
    
    /**
     * Creates a new UUID and returns it in a map under the given key.
     *
     * @param inputFieldUuid - The key to be used for the UUID in the result map
     * @return   map containing the new UUID string under the given key
     */
    protected Map<String, Object> createInputFieldUUID(String inputFieldUuid)
    {
        // Each call yields a new UUID, so every form rendering gets a distinct field name.
        String uuid = uuidGen.createUUIDString();

        Map<String, Object> result = new HashMap<String, Object>();
        result.put(inputFieldUuid, uuid);
        
        return result;
    }

    protected Iterator<String> prepareValidCreditCardTypes()
    {
        List<String> validCreditCardTypes = new ArrayList<String>();
        
        // The declared configuration parameters come from a fresh capabilities instance.
        Iterator<ConfigurationParameterDeclaration> configValues = getCapabilities().getConfigurationValues();

        ConfigurationParameterDeclaration config;
        while (configValues.hasNext())
        {
            config = configValues.next();
            // A parameter counts only if its name has the payment.checkout.cc_type. prefix, its
            // type is Boolean and it is switched on; for payment.checkout.cc_type.vsa set to true
            // the list gets vsa.
            if (config.getName().startsWith("payment.checkout.cc_type.") &&
                    config.getType().compareTo(ConfigurationParameterDeclaration.ParameterType.Boolean) == 0 &&
                    getPaymentServiceConfiguration().getConfigurationBooleanValue(config.getName()))
            {
                validCreditCardTypes.add(config.getName().substring("payment.checkout.cc_type.".length()));
            }
        }
        
        // A resettable iterator lets the form walk the list more than once.
        return Iterators.createResettableIterator(validCreditCardTypes.iterator());
    }
    
    protected void verifyCreditCardData(Map<String, String> pIIData, String uuidFieldName, PIIDataVerificationResult result, PaymentInstrumentInfo info)
    {
        PropertyGroupDescriptor propertyGroupDescriptor = this.getPaymentParameterDefinitions();
        PropertyGroupValue oldPropertyGroupValues = null;
        // Without an instrument there are no stored values, so validation sees only the submitted
        // data.
        if (info != null){
            oldPropertyGroupValues = propertyEngine.getConfigurationForOwner(info, propertyGroupDescriptor);
        }
        // The merged values are what gets validated, so a field filled only from stored data still
        // passes the group validator.
        PropertyGroupValue propertyGroupValues = mapPropertyGroupValues(pIIData, uuidFieldName, oldPropertyGroupValues);
        
        List<ConstraintViolation> validationResult = propertyGroupDescriptor.getValidator().validate(propertyGroupValues);
        
        // Each violation is reported twice: as a validation error, and as a localized error keyed
        // by the property ID, or by the group ID when the violation names no property.
        result.addValidationErrors(validationResult);
        String id;
        for (ConstraintViolation violation : validationResult)
        {
            id = violation.getValidatedObject().getGroup().getID();
            if (violation.getPath().getProperty() != null){
                id = violation.getPath().getProperty().getID();
            }
            result.setError(id, violation.getMessage(localeProvider.getCurrentLocale().getJavaLocale()));
        }
       
        String uuid = pIIData.get(uuidFieldName);
        String number = null;
        if(null != uuid && 0 != uuid.length())
        {
            number = pIIData.get(uuid);
        }
        else
        {
            number = pIIData.get("CreditCardNumber");
        }
        number = clearCreditCardNumber(number);
        
        CreditCardType oldType = null;
        String oldSecurityCode = "";
        // The old type comes from the stored property group when one exists, otherwise from the
        // CreditCardType attribute of the instrument.
        if (info != null){
            
            if (oldPropertyGroupValues != null){
                oldType = (CreditCardType)oldPropertyGroupValues.getProperty(ID_CREDIT_CARD_TYPE);
            }else{
                String typeStr = mapEmptyToNull(info.getString("CreditCardType"));
                oldType = typeStr == null ? null : CreditCardType.valueOf(typeStr);
            }
            // The stored security code attribute is used as a key into the session's transient
            // objects; the value found there is the fallback code.
            oldSecurityCode = info.getString("CreditCardSecurityCode");
            if(oldSecurityCode!=null && oldSecurityCode.length()>0)
            {
                oldSecurityCode = (String) Request.getCurrent().getSession().getTransientObject(oldSecurityCode);
            }
        }
        
        // This type already falls back to the stored type inside mapPropertyGroupValues when the
        // input lacks one.
        CreditCardType type = (CreditCardType) propertyGroupValues.getProperty(ID_CREDIT_CARD_TYPE);
        
        
        String securityCode = pIIData.get("CreditCardSecurityCode");
        // The code is checked only when the check is enabled, some type is known and a code was
        // submitted; a non-empty code is checked itself and an empty one makes the session code be
        // checked. For example, a code of 12 for type vsa fails the three-character rule and marks
        // CreditCardSecurityCode invalid.
        if (isCardSecurityCodeCheckEnabled() && (type != null || oldType != null) &&
                securityCode != null && (
                (securityCode!= null && securityCode.length()>0 && !verifySecurityCode(securityCode, type!=null?type.name():oldType.name()) ) || 
                ((securityCode == null || securityCode.length()==0) && !verifySecurityCode(oldSecurityCode, type!=null?type.name():oldType.name()) ) ) ) 
        {
            result.setInvalidError("CreditCardSecurityCode");
        }
    }
    
    
    /**
     * @param s the string to verify
     * @return return true, if the string is not null, not empty and an integer
     */
    protected boolean verifyIntValidNotNull(String s)
    {
        // check if the string is not null
        if (null == s) { return false; }

        // check if the string is not 0 length
        if (0 == s.length()) { return false; }

        // now, try to convert the .. probably no need for the verification
        try
        {
            // Uses Integer.parseInt, so digit strings beyond the int range, such as 99999999999,
            // count as invalid.
            Integer.parseInt(s);
        }
        catch (NumberFormatException e)
        {
            return false;
        }

        // everything ok
        return true;
    }
    
    /**
     * @param s the string to verify
     * @return return true, if the string is null, empty or an integer
     */
    protected boolean verifyIntValid(String s)
    {
        // a null string is accepted
        if (null == s) { return true; }

        // an empty string is accepted
        if (0 == s.length()) { return true; }
        
        // now, try to convert the .. probably no need for the verification
        try
        {
            // Same rule as verifyIntValidNotNull, except that null and empty input are accepted
            // here.
            Integer.parseInt(s);
        }
        catch (NumberFormatException e)
        {
            return false;
        }

        // everything ok
        return true;
    }

    /**
     * @param aCreditCardNumber the credit card number
     * @return return if the Creditcard number is OK
     */
    public boolean verifyCreditcardCheckSum(String aCreditCardNumber)
    {
        // Delegates the checksum check to PaymentUtils.
        return PaymentUtils.verifyCreditCardCheckSum(aCreditCardNumber);
    }


    /**
     * @param numberString the integer number string to verify
     * @param type the credit card type
     * @return return if the Creditcard number is in the range of the type
     */
    @Deprecated
    public boolean verifyCreditCardNumberRange(String numberString, String type)
    {
        // check if the string is not null and not empty
        if(null == numberString || 0 == numberString.length()) { return false; }

        // Parses the number as a long, so hyphens or spaces make it invalid; afterwards it must
        // fall in the range of vsa, amx, dcv or mas, and any other type string passes. For example
        // 4111111111111111 with vsa lies inside its range and returns true.
        long number = 0;
        try
        {
            number = Long.parseLong(numberString);
        }
        catch (NumberFormatException e)
        {
            return false;
        }

        // now check if we can find a type
        if (0 == type.compareTo("vsa"))
        {
            // this is a VSA
            if ((number <= 4000000000000000L) || (number > 4999999999999999L)) { return false; }
        }
        else if (0 == type.compareTo("amx"))
        {
            // this is a AMX
            if (((number <= 340000000000000L) || (number > 349999999999999L)) && ((number <= 370000000000000L) || (number > 379999999999999L))) { return false; }
        }
        else if (0 == type.compareTo("dcv"))
        {
            // this is a DCV
            if ((number <= 6011000000000000L) || (number > 6011999999999999L)) { return false; }
        }
        else if (0 == type.compareTo("mas"))
        {
            // this is a MAS
            if ((number <= 5100000000000000L) || (number > 5599999999999999L)) { return false; }
        }
        // everything ok
        return true;
    }

    /**
     * @param expiryMonth the expiration month
     * @param expiryYear the expiration year
     * @return returns TRUE, if the credit card is valid
     */
    @Deprecated
    public boolean verifyExpiryMonthYear(int expiryMonth, int expiryYear)
    {
        // Two-digit years are widened by adding 2000, so 30 becomes 2030 before PaymentUtils
        // checks it; four-digit years pass unchanged.
        if(expiryYear < 100) {
            expiryYear += 2000;
        }
        return PaymentUtils.verifyExpiryMonthYear(expiryMonth, expiryYear);
    }

    
    /**
     * @param code the security code
     * @param type the credit card type
     * @return return if the Security Code is valid
     */
    public boolean verifySecurityCode(String code, String type)
    {
        // Spaces are stripped only for the digit check; the length rule below measures the code as
        // it was given.
        if (!verifyIntValidNotNull(clearNumber(code))) { return false; }

        // Type amx needs exactly four characters and every other type exactly three: 1234 passes
        // for amx but fails for vsa.
        if (0 == type.compareTo("amx"))
        {
            if (code.length() == 4) { return true; }
        }
        else
        {
            if (code.length() == 3) { return true; }
        }

        return false;
    }
    
    protected String clearCreditCardNumber(String number) {
        if(number == null) {
                return number;
        }
        // Removes hyphens and spaces, so 4111-1111 1111 1111 becomes 4111111111111111; null stays
        // null.
        return number.replace("-", "").replace(" ", "");
    }

    protected String clearNumber(String number) {
        if(number == null) {
                return number;
        }
        // Removes spaces only; used for security codes.
        return number.replace(" ", "");
    }
    
    public Map<String, Object> prepareBOHistoryView(PaymentTransaction transaction, Domain domain, String targetPipeline)
    {
        Map<String, Object> result = new HashMap<String, Object>();        
        
        Order order = transaction.getOrder();
        
        String refID = order.getDocumentNo();
        // The window starts 12 hours (43,200,000 ms) before the order's creation time and ends
        // now; both ends are only logged.
        Date start = new Date(order.getCreationDate().getTime() - (12 * 60 * 60 * 1000));  //- 12 hours 
        Date end = new Date();                     
        Calendar startDate = Calendar.getInstance();
        startDate.setTime(start);
        Calendar endDate = Calendar.getInstance();
        endDate.setTime(end);
        
        Logger.debug(this, "getting transaction details for order {} from {} until {}", 
                       order.getDocumentNo(), startDate.getTime(), endDate.getTime());
        
        return result;
    }

    public PropertyGroupDescriptor getPaymentParameterDefinitions()
    {
        // Every read and write of card data on an instrument goes through this descriptor for
        // CreditCardInformation.
        return this.propertyEngine.getPropertyGroupDescriptor(this.getPaymentParameterDescriptor());
    }

    public Class<?> getPaymentParameterDescriptor()
    {
        return CreditCardInformation.class;
    }

    public PropertyGroupDescriptor getRedirectResultParameterDefinitions()
    {
        // Descriptor for the 3-D Secure result, built from CreditCard3DSResult.
        return this.propertyEngine.getPropertyGroupDescriptor(this.getRedirectResultParameterDescriptor());
    }

    public Class<?> getRedirectResultParameterDescriptor()
    {
        return CreditCard3DSResult.class;
    }


    private void validatePIIForPreAuth(PaymentInstrumentInfo paymentInstrumentInfo ,PIIDataVerificationResult result)
    {
        // Checks apply only when the instrument belongs to this service; otherwise the result is
        // left unchanged.
        if (paymentInstrumentInfo.getPaymentService().equals(this))
        {
            // Stays empty, so the loop does nothing, unless a redirect before checkout is
            // required.
            List<ConstraintViolation> validationResults = Collections.emptyList();

            if (paymentInstrumentInfo.getPaymentService().getCapabilities().isRedirectBeforeCheckoutRequired())
            {
                PropertyGroupDescriptor descriptor = this.propertyEngine.getPropertyGroupDescriptor(CreditCard3DSResult.class);
                // The 3-D Secure result values are read from the instrument and validated against
                // the CreditCard3DSResult group.
                PropertyGroupValue propertyGroupValue = GenericPaymentPropertyGroupHelper.getPropertyGroupValue(descriptor, paymentInstrumentInfo);
                validationResults = descriptor.getValidator().validate(propertyGroupValue);
                result.addValidationErrors(validationResults);
            }
 
            
            // Each violation's property ID is mapped back to the form field key, so errors show
            // next to the matching input; a violation without a property is reported under the
            // group ID.
            for (ConstraintViolation violation : validationResults)
            {
                String field = "";
                if (violation.getPath().getProperty() == null){
                    field = violation.getValidatedObject().getGroup().getID();
                }
                else{
                    String id = violation.getPath().getProperty().getID();
                    switch (id)
                    {
                        case  ID_CREDIT_CARD_EXPIRY_MONTH :
                            field =  "CreditCardExpiryMonth";
                            break;
                        case ID_CREDIT_CARD_EXPIRY_YEAR :
                            field =  "CreditCardExpiryYear" ;
                            break;
                        case ID_CREDIT_CARD_TYPE :  
                            field =  "CreditCardType" ;
                            break;
                        case ID_CREDIT_CARD_NUMBER :
                            field =  "CreditCardNumber" ;
                            break;
                        case ID_CARD_OWNER :
                            field =  "cardOwner";
                            break;
       
                        default:
                            // An unknown property ID is logged, and its error is still recorded
                            // under the field's initial value.
                            Logger.error(this, "Violation contains unknow property with id '{}'", id);
                            break;
                    }
                }
                // The message is rendered in the current locale of the locale provider.
                result.setError(field, violation.getMessage(localeProvider.getCurrentLocale().getJavaLocale()));
            }
        }
    }
    
    
}
