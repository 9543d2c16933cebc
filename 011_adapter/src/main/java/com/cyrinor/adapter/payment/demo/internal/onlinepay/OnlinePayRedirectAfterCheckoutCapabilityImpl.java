/*
 * Drives the OnlinePay redirect flow in three steps. calculateRedirectURL reads merchant
 * credentials from the service configuration, obtains a transaction ID from
 * ISHPay.onlinePayRequest and packs transaction, amount, invoice address and navigation URLs into
 * a URL for the ISHPayRedirect-OnlinePay pipeline. onCallback handles the buyer's return and turns
 * a success into a pending asynchronous ISHPay request. onRedirectAfterCheckoutNotification then
 * builds an authorization result from the amount stored in the latest redirect history entry. The
 * injected fields must be filled by NamingMgr before calculateRedirectURL or onCallback run.
 */
package com.cyrinor.adapter.payment.demo.internal.onlinepay;

import com.cyrinor.adapter.payment.demo.internal.common.AbstractRedirectingCapabilityImpl;
import com.cyrinor.adapter.payment_demo.internal.ishpay.ISHPay;
import com.cyrinor.adapter.payment_demo.internal.ishpay.ISHPayFailureException;
import com.cyrinor.api.data.address.v1.Address;
import com.cyrinor.api.data.address.v1.Contact;
import com.cyrinor.api.data.common.v1.Attribute;
import com.cyrinor.api.data.common.v1.Money;
import com.cyrinor.api.data.document.v1.DocumentInfo;
import com.cyrinor.api.data.document.v1.Totals;
import com.cyrinor.api.data.payment.v1.PaymentContext;
import com.cyrinor.api.data.payment.v1.PaymentHistoryEntry;
import com.cyrinor.api.data.payment.v1.PaymentTransaction;
import com.cyrinor.api.service.common.v1.Result;
import com.cyrinor.api.service.payment.v1.Payable;
import com.cyrinor.api.service.payment.v1.capability.EnumRedirectResultStatus;
import com.cyrinor.api.service.payment.v1.capability.RedirectAfterCheckout;
import com.cyrinor.api.service.payment.v1.result.AuthorizationResult;
import com.cyrinor.api.service.payment.v1.result.CallbackResult;
import com.cyrinor.api.service.payment.v1.result.RedirectAfterCheckoutCallbackResult;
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
import java.util.Map;

import javax.inject.Inject;

/**
 * OnlinePay implementation of {@link RedirectAfterCheckout} capability
 * interface.
 * 
 */
public class OnlinePayRedirectAfterCheckoutCapabilityImpl extends AbstractRedirectingCapabilityImpl implements
                RedirectAfterCheckout, OnlinePayConstants
{
    /**
     * Used only while composing the redirect URL; set by NamingMgr injection, not by the
     * constructor.
     */
    @Inject
    private LocaleMgr localeMgr;

    @Inject
    private CurrencyMgr currencyMgr;

    @Inject
    private URLComposition urlComposition;

    /**
     * Used by onCallback to start the asynchronous request; the redirect URL calculation calls the
     * static onlinePayRequest instead and does not need this field.
     */
    @Inject
    private ISHPay ishPay;

    /**
     * Kept so getConfiguration can read merchant ID and password anew on every redirect
     * calculation.
     */
    private ServiceConfigurationBO serviceConfigurationBO;

    /**
     * Constructor
     * 
     * @param serviceConfigurationBO
     */
    public OnlinePayRedirectAfterCheckoutCapabilityImpl(ServiceConfigurationBO serviceConfigurationBO)
    {
        this.serviceConfigurationBO = serviceConfigurationBO;
    }

    /**
     * @see com.cyrinor.api.service.payment.v1.capability.Redirect#calculateRedirectURL(com.cyrinor.api.data.payment.v1.PaymentContext,
     *      com.cyrinor.api.service.payment.v1.Payable, java.net.URI, java.net.URI, java.net.URI)
     */
    @Override
    public URI calculateRedirectURL(PaymentContext paymentContext, Payable payable, URI successURL, URI cancelURL,
                    URI failureURL)
    {
        Parameters params = new Parameters();
        // Credentials are read on each call, so configuration changes apply to the next redirect;
        // if either value is null, addParameter leaves it out.
        Configuration configuration = getConfiguration();
        String merchant = configuration.getString(MERCHANT_ID);
        String password = configuration.getString(MERCHANT_PASSWORD);

        // Payment transaction data
        PaymentTransaction paymentTransaction = paymentContext.getPaymentTransaction();
        addParameter(params, PARAM_PAYMENT_TRANSACTION_UUID, paymentTransaction.getId());

        // Request parameters
        Totals totals = payable.getTotals();
        Money grandTotalGross = totals.getGrandTotalGross();
        // Converts to minor units by shifting two decimal places and dropping any remaining
        // fraction: 12.34 becomes 1234, and 12.345 also becomes 1234.
        String amount = Integer.toString(grandTotalGross.getValue().movePointRight(2).intValue());
        String currency = grandTotalGross.getCurrency();
        // The three navigation URLs are passed as ASCII strings, so any non-ASCII characters reach
        // ISHPay percent-encoded.
        String transactionID = ISHPay.onlinePayRequest(merchant, password, successURL.toASCIIString(),
                        failureURL.toASCIIString(), cancelURL.toASCIIString());
        addParameter(params, "transactionID", transactionID);
        addParameter(params, "merchant", merchant);
        addParameter(params, "password", password);
        addParameter(params, "amount", amount);
        addParameter(params, "currency", currency);

        // invoice address data
        Address invoiceToAddress = payable.getInvoiceToAddress();
        // Without an invoice address none of the ita_ fields and no email are sent.
        if (invoiceToAddress != null)
        {
            Contact contact = invoiceToAddress.getContact();
            addParameter(params, PARAM_INVOICE_TO_FIRSTNAME, contact.getFirstName());
            addParameter(params, PARAM_INVOICE_TO_LASTNAME, contact.getLastName());
            addParameter(params, PARAM_INVOICE_TO_STREET, invoiceToAddress.getLine1());
            addParameter(params, PARAM_INVOICE_TO_POSTCODE, invoiceToAddress.getPostalCode());
            addParameter(params, PARAM_INVOICE_TO_CITY, invoiceToAddress.getCity());
            // Country is taken from getCountry, not getCountryCode; when that returns null, as the
            // FastPay address type does, the parameter is omitted.
            addParameter(params, PARAM_INVOICE_TO_COUNTRY, invoiceToAddress.getCountry());
            addParameter(params, PARAM_INVOICE_TO_EMAIL, contact.getEMail());
        }

        // Additional parameters: success/fail/cancel URLs for navigation
        addParameter(params, "successURL", successURL.toASCIIString());
        addParameter(params, "failURL", failureURL.toASCIIString());
        addParameter(params, "cancelURL", cancelURL.toASCIIString());

        // Build and return URL object, using the
        // pipeline 'ISHPayRedirect-OnlinePay' as destination.
        try
        {
            // The current request supplies the execution site for the URL, and params carries
            // every value collected above to the ISHPayRedirect-OnlinePay pipeline.
            String composedURL = createURL(localeMgr, currencyMgr, urlComposition, Request.getCurrent(), Request
                            .getCurrent().getExecutionSite(), "ISHPayRedirect-OnlinePay", params);
            // A null or empty composition is logged and falls through to the failure URL instead
            // of throwing.
            if (composedURL == null || composedURL.length() <= 0)
            {
                Logger.error(this, "Composition of Redirect URL failed.");
            }
            else
            {
                return new URI(composedURL);
            }
        }
        catch (URISyntaxException e)
        {
            Logger.error(this, "Composition of Redirect URL failed with exception: ", e);
        }

        // Reached on any composition problem, so the buyer is sent to the failure URL the caller
        // supplied.
        return failureURL;
    }

    /**
     * @see com.cyrinor.api.service.payment.v1.capability.Redirect#onCallback(com.cyrinor.api.data.payment.v1.PaymentContext,
     *      com.cyrinor.api.service.payment.v1.Payable,
     *      com.cyrinor.api.service.payment.v1.capability.EnumRedirectResultStatus,
     *      java.util.Map)
     */
    @Override
    public Result<? extends CallbackResult> onCallback(PaymentContext paymentContext, Payable payable,
                    EnumRedirectResultStatus resultStatus, Map<String, Object> parameters)
    {
        RedirectAfterCheckoutCallbackResult callbackResult = new RedirectAfterCheckoutCallbackResult();
        Result<? extends CallbackResult> result = new Result<RedirectAfterCheckoutCallbackResult>(callbackResult);
        // Taken from the stored transaction's service transaction ID; the callback parameters map
        // is never read in this method.
        String transactionID = paymentContext.getPaymentTransaction().getServiceTransactionId();

        // set transaction ID
        if (transactionID != null)
        {
            callbackResult.setTransactionID(transactionID);
        }

        // set transaction amount
        Money paymentTotalAmount = paymentContext.getPayment().getPaymentTotalAmount();
        // A null amount is left unset on the result but is still passed to createAsyncRequest in
        // the success branch.
        if (paymentTotalAmount != null)
        {
            callbackResult.setTransactionAmount(paymentTotalAmount);
        }

        // set redirect status
        callbackResult.setRedirectStatus(resultStatus);

        // determine state of result message
        switch (resultStatus)
        {
            case SUCCESS:
                // A successful redirect does not settle the payment here: the result becomes
                // Pending once ISHPay accepts the asynchronous request, or Failure with a
                // TechnicalError if it throws ISHPayFailureException.
                try
                {
                    // fire asynchronous external payment request
                    DocumentInfo documentInfo = payable.getHeader().getDocumentInfo();
                    // Sends document ID, payment ID and site name from the payable and payment
                    // context along with the amount; the final argument 60 is passed as is.
                    ishPay.createAsyncRequest(documentInfo.getId(), 
                                    paymentContext.getPayment().getId(), 
                                    documentInfo.getSiteName(), 
                                    paymentTotalAmount, 60);
                    
                    // asynchronous processed result
                    result.setState("Pending");
                }
                catch (ISHPayFailureException e)
                {
                    // request failed
                    result.setState("Failure");
                    result.addError("TechnicalError", "{payment.error.UnspecifiedInternalError}");
                }
                
                break;

            // CANCEL and FAILURE share one branch; the redirect status set above still tells them
            // apart.
            case CANCEL:
            case FAILURE:
                result.setState("Success");
                break;

            // Any other status value ends in Failure.
            default:
                result.setState("Failure");
        }
        return result;
    }

    /**
     * @see com.cyrinor.api.service.payment.v1.capability.PaymentCapability#isCapturingAuthorization()
     */
    @Override
    public boolean isCapturingAuthorization()
    {
        return true;
    }

    /**
     * @see com.cyrinor.api.service.payment.v1.capability.RedirectAfterCheckout#onRedirectAfterCheckoutNotification(com.cyrinor.api.data.payment.v1.PaymentContext, com.cyrinor.api.service.payment.v1.Payable, java.util.Map)
     */
    @Override
    public Result<AuthorizationResult> onRedirectAfterCheckoutNotification(PaymentContext paymentContext,
                    Payable payable, Map<String, Object> parameters)
    {
        AuthorizationResult authResult = new AuthorizationResult();
        Result<AuthorizationResult> result = new Result<AuthorizationResult>(authResult);

        // get the latest redirect history entry
        PaymentTransaction paymentTransaction = paymentContext.getPaymentTransaction();
        // Looks up the newest history entry recorded under the simple name RedirectAfterCheckout;
        // its TransactionAmount attribute decides the outcome below.
        PaymentHistoryEntry paymentHistoryEntry = paymentTransaction
                        .getLatestPaymentHistoryEntry(RedirectAfterCheckout.class.getSimpleName());
        Attribute<Money> transactionAmount = paymentHistoryEntry.getAttributes().get("TransactionAmount");
        // The transaction ID comes from the notification parameters and is set before the amount
        // check, so failure results carry it too; a value that is not a String throws
        // ClassCastException.
        authResult.setTransactionID((String) parameters.get("TransactionID"));
        // check transaction amount
        if (transactionAmount != null)
        {
            // set authorized amount
            authResult.setTransactionAmount(transactionAmount.getValue());
            result.setState("Success");
        }
        else
        {
            // error
            result.setState("Failure");
            // A missing TransactionAmount attribute yields Failure with a TechnicalError and no
            // authorized amount.
            result.addError("TechnicalError", "{payment.error.UnspecifiedInternalError}");
        }

        return result;
    }

    /**
     * Adds a parameter to {@link Parameters} if name and value are not null.
     * 
     * @param parameters
     *            parameters object
     * @param name
     *            name of the parameter
     * @param value
     *            value of the parameter
     */
    private void addParameter(Parameters parameters, String name, String value)
    {
        // Null names or values are skipped instead of being passed to Parameters, which covers
        // optional address fields and a null transaction ID.
        if ((name != null) && (value != null))
        {
            parameters.addParameter(name, value);
        }
    }
    
    /**
     * @return configuration of this service
     */
    private Configuration getConfiguration()
    {
        // Fetches the ConfigurationProvider extension from the stored service configuration on
        // every call; nothing is cached here.
        ConfigurationProvider configProviderExtension = serviceConfigurationBO
                        .getExtension(ConfigurationProvider.class);
        return configProviderExtension.getConfiguration();
    }
}
