package com.cyrinor.adapter.payment.demo.internal.fastpay;

import com.cyrinor.adapter.payment.demo.internal.common.AbstractRedirectingCapabilityImpl;
import com.cyrinor.adapter.payment.demo.internal.fastpay.data.FastPayAddressImpl;
import com.cyrinor.adapter.payment_demo.internal.ishpay.ISHPay;
import com.cyrinor.adapter.payment_demo.internal.ishpay.ISHPayFailureException;
import com.cyrinor.api.data.address.v1.Address;
import com.cyrinor.api.data.address.v1.Contact;
import com.cyrinor.api.data.common.v1.Attribute;
import com.cyrinor.api.data.common.v1.Money;
import com.cyrinor.api.data.common.v1.changeable.StringAttribute;
import com.cyrinor.api.data.document.v1.Payment;
import com.cyrinor.api.data.payment.v1.PaymentContext;
import com.cyrinor.api.data.payment.v1.PaymentHistoryEntry;
import com.cyrinor.api.data.payment.v1.PaymentTransaction;
import com.cyrinor.api.data.shipping.v1.Bucket;
import com.cyrinor.api.service.common.v1.Incident;
import com.cyrinor.api.service.common.v1.Result;
import com.cyrinor.api.service.payment.v1.Payable;
import com.cyrinor.api.service.payment.v1.capability.EnumRedirectResultStatus;
import com.cyrinor.api.service.payment.v1.capability.FastCheckout;
import com.cyrinor.api.service.payment.v1.result.AuthorizationResult;
import com.cyrinor.api.service.payment.v1.result.FastCheckoutCallbackResult;
import com.cyrinor.beehive.configuration.capi.common.Configuration;
import com.cyrinor.beehive.core.capi.currency.CurrencyMgr;
import com.cyrinor.beehive.core.capi.localization.LocaleMgr;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.beehive.core.capi.url.Parameters;
import com.cyrinor.beehive.core.capi.url.URLComposition;
import com.cyrinor.component.service.capi.service.ConfigurationProvider;
import com.cyrinor.component.service.capi.service.ServiceConfigurationBO;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * Implementation of the {@code PaymentCapability} interface for the FastPay payment service adapter.
 */
public class FastPayFastCheckoutCapabilityImpl extends AbstractRedirectingCapabilityImpl implements FastCheckout,
                FastPayConstants
{
    @Inject
    private LocaleMgr localeMgr;
    @Inject
    private CurrencyMgr currencyMgr;
    @Inject
    private URLComposition urlComposition;

    private ServiceConfigurationBO serviceConfigurationBO;

    public FastPayFastCheckoutCapabilityImpl(ServiceConfigurationBO serviceConfigurationBO)
    {
        this.serviceConfigurationBO = serviceConfigurationBO;
    }

    @Override
    public boolean isCapturingAuthorization()
    {
        return true;
    }

    @Override
    public Result<AuthorizationResult> authorize(PaymentContext context, Payable payable, Money authorizationAmount)
    {

        // retrieve the payment transaction and the transaction ID
        PaymentTransaction paymentTransaction = context.getPaymentTransaction();
        String transactionID = paymentTransaction.getId();

        AuthorizationResult authorizationResult = new AuthorizationResult();
        Result<AuthorizationResult> result = new Result<AuthorizationResult>(authorizationResult);

        // retrieve payment data from payment transaction
        PaymentHistoryEntry history = paymentTransaction.getLatestPaymentHistoryEntry(FastCheckout.class
                        .getSimpleName());

        if (history == null)
        {
            // show error
            result.addError(ERROR_NO_REDIRECT_CALLBACK, MESSAGE_KEY_ERROR_PREFIX + ERROR_NO_REDIRECT_CALLBACK);
            result.setState("Failure");

            Logger.error(this, "No Payment history entry of type 'FastCheckout' found for payment transaction '{}'.",
                            transactionID);
            return result;
        }

        Attribute<String> token = history.getAttributes().get(PAYMENT_DATA_AUTH_TOKEN);
        Attribute<String> payerID = history.getAttributes().get(PAYMENT_DATA_PAYER_ID);
        if ((token == null) || (payerID == null))
        {
            // show error
            result.addError(ERROR_MISSING_PAYMENT_DATA, MESSAGE_KEY_ERROR_PREFIX + ERROR_MISSING_PAYMENT_DATA);
            result.setState("Failure");

            Logger.error(
                            this,
                            "No 'PayerID' or 'AuthToken' found in 'FastCheckout' payment history entry for payment transaction '{}'.",
                            transactionID);
            return result;
        }

        // Hint: you should use an invoice number unique for this redirect payment
        String invoiceID = payable.getHeader().getDocumentInfo().getDocumentNo();
        String amount = Integer.toString(authorizationAmount.getValue().movePointRight(2).intValue());
        String currency = authorizationAmount.getCurrency();

        try
        {
            // send authorization request with payment data from the payment transaction
            // to the mock, get transaction ID back
            transactionID = ISHPay.authorizeRequest(token.getValue(), payerID.getValue(), invoiceID,
                            amount, currency);
            result.setState("Success");

            // set authorization result attributes
            authorizationResult.setTransactionID(transactionID);
            authorizationResult.setTransactionAmount(authorizationAmount);
        }
        catch (ISHPayFailureException e)
        {
            result.setState("Failure");
            result.addError("TechnicalError", "{payment.error.UnspecifiedInternalError}");
        }

        // return result
        return result;
    }

    /**
     * Calculates and returns the redirection URL to redirect to the external provider payment interface, including all
     * required and optional parameters.
     */
    @Override
    public URI calculateRedirectURL(PaymentContext context, Payable payable, URI successURL, URI cancelURL,
                    URI failureURL)
    {

        Parameters params = new Parameters();

        // add required FastPay specific parameters
        Configuration configuration = getConfiguration();
        String merchant = configuration.getString(CONF_MERCHANT_ID);
        String password = configuration.getString(CONF_MERCHANT_PASSWORD);

        this.addParameter(params, "merchant", merchant);
        this.addParameter(params, "password", password);
        this.addParameter(params, "service", serviceConfigurationBO.getID());

        // retrieve total amount from payment for 'amount' parameter -> IMPORTANT: The amount
        // field has to be calculated in the cents format as an integer number
        Payment payment = context.getPayment();
        Money paymentTotal = payment.getPaymentTotalAmount();
        this.addParameter(params, "amount", Integer.toString(paymentTotal.getValue().movePointRight(2).intValue()));

        // add additional amount data
        this.addParameter(params, "currency", paymentTotal.getCurrency());

        // pass callback URLs
        String successURLStr = successURL.toASCIIString();
        String failureURLStr = failureURL.toASCIIString();
        String cancelURLStr = cancelURL.toASCIIString();
        this.addParameter(params, "successURL", successURLStr);
        this.addParameter(params, "failURL", failureURLStr);
        this.addParameter(params, "cancelURL", cancelURLStr);

        // request the FastPay redirect token for the merchant and the callback URLs
        String token = ISHPay.FastPayRequest(merchant, password, successURLStr, failureURLStr, cancelURLStr);
        this.addParameter(params, "token", token);

        // if given, add invoice address data
        Address invoiceToAddress = payable.getInvoiceToAddress();
        if (invoiceToAddress != null)
        {
            Contact contact = invoiceToAddress.getContact();
            this.addParameter(params, "ita_fname", contact.getFirstName());
            this.addParameter(params, "ita_lname", contact.getLastName());
            this.addParameter(params, "ita_street", invoiceToAddress.getLine1());
            this.addParameter(params, "ita_pcode", invoiceToAddress.getPostalCode());
            this.addParameter(params, "ita_city", invoiceToAddress.getCity());
            this.addParameter(params, "ita_country", invoiceToAddress.getCountry());
            this.addParameter(params, "ita_countrycode", invoiceToAddress.getCountryCode());
            this.addParameter(params, "email", contact.getEMail());
        }

        // if given, add shipping address data
        Collection<Bucket> buckets = payable.getBuckets();
        if (!buckets.isEmpty())
        {
            Address shipToAddress = buckets.iterator().next().getShipToAddress();
            if (shipToAddress != null)
            {
                Contact contact = shipToAddress.getContact();
                this.addParameter(params, "sfa_fname", contact.getFirstName());
                this.addParameter(params, "sfa_lname", contact.getLastName());
                this.addParameter(params, "sfa_street", shipToAddress.getLine1());
                this.addParameter(params, "sfa_pcode", shipToAddress.getPostalCode());
                this.addParameter(params, "sfa_city", shipToAddress.getCity());
                this.addParameter(params, "sfa_country", shipToAddress.getCountry());
                this.addParameter(params, "sfa_countrycode", shipToAddress.getCountryCode());
            }
        }

        // use the protocol and domain of the execution site for all URLs to ensure all URLs have the same protocol
        // and domain
        try
        {
            Request currentRequest = Request.getCurrent();
            // use the execution site to create the given redirection URL.
            String composedURL = this.createURL(this.localeMgr, this.currencyMgr, this.urlComposition,
                            currentRequest, currentRequest.getExecutionSite(), "ISHPayRedirect-FastPay", params);

            if (composedURL != null && composedURL.length() > 0)
            {
                return new URI(composedURL);
            }

            Logger.error(this, "Composition of Redirect URL failed.");
        }
        catch (URISyntaxException e)
        {
            Logger.error(this, "Composition of Redirect URL failed with exception: ", e);
        }

        return null;
    }

    /**
     * Processes callbacks from the FastPay payment interface. This implementation just stores the incoming payment data
     * (e.g. the token used for later Authorization).
     */
    @Override
    public Result<? extends FastCheckoutCallbackResult> onCallback(PaymentContext context, Payable payable,
                    EnumRedirectResultStatus status, Map<String, Object> parameters)
    {
        String invoiceToAddress = (String) parameters.get(PARAM_INVOICE_ADDRESS);
        String shipToAddress = (String) parameters.get(PARAM_SHIPPING_ADDRESS);
        String payerID = (String) parameters.get(PARAM_PAYER_ID);
        String token = (String) parameters.get(PARAM_TOKEN);

        FastCheckoutCallbackResult callbackResult = new FastCheckoutCallbackResult();
        Result<? extends FastCheckoutCallbackResult> result = new Result<FastCheckoutCallbackResult>(callbackResult);

        // set the status and put the current status in the transaction for further information
        callbackResult.setRedirectStatus(status);

        result.setState("Success");

        // Addresses
        try
        {
            // The address is sent back from FastPay is a simple string version
            // which is parsed to an address in FastPayAddress
            if (invoiceToAddress != null && !invoiceToAddress.isEmpty())
                callbackResult.setInvoiceToAddress(new FastPayAddressImpl(invoiceToAddress));
            if (shipToAddress != null && !shipToAddress.isEmpty())
                callbackResult.setShipToAddress(new FastPayAddressImpl(shipToAddress));
        }
        catch (IllegalArgumentException ex)
        {
            result.setState("Failure");
            Map<String, String> additionalData = new HashMap<String, String>();
            additionalData.put("Exception", ex.getMessage());
            Incident error = new Incident(ERROR_MALFORMED_ADDRESS_DATA, MESSAGE_KEY_ERROR_PREFIX
                            + ERROR_MALFORMED_ADDRESS_DATA, additionalData);
            result.addError(error);

            // error abort the method
            return result;
        }

        // Payer ID
        if (payerID != null && !payerID.isEmpty())
            callbackResult.put(new StringAttribute(PAYMENT_DATA_PAYER_ID, payerID));

        // Auth Token
        if (token != null && !token.isEmpty())
            callbackResult.put(new StringAttribute(PAYMENT_DATA_AUTH_TOKEN, token));

        return result;
    }

    /**
     * Add a parameter to the given parameters if name and value are set.
     */
    private void addParameter(Parameters params, String name, String value)
    {
        if (name != null && value != null)
        {
            params.addParameter(name, value);
        }
    }

    private Configuration getConfiguration()
    {
        ConfigurationProvider configProviderExtension = serviceConfigurationBO
                        .getExtension(ConfigurationProvider.class);
        return configProviderExtension.getConfiguration();
    }
}
