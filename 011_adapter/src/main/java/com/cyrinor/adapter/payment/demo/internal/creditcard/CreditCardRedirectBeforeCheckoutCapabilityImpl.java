/*
 * Drives a credit card payment through a 3-D Secure redirect before checkout, using the ISHPay
 * helper for the card checks. isRedirectRequired decides whether the shopper must be redirected,
 * calculateRedirectURL builds the redirect target, and onCallback records the outcome. onCallback
 * stores the redirected payment total under "RedirectAmount", and isRedirectRequired reads that
 * key back from the latest RedirectBeforeCheckout history entry so it does not redirect again for
 * an unchanged amount. authorize then asks ISHPay for a transaction ID. The merchant ID and
 * password come from the service configuration's ConfigurationProvider extension, which is looked
 * up again on every call.
 */
package com.cyrinor.adapter.payment.demo.internal.creditcard;

import com.cyrinor.adapter.payment.demo.internal.common.AbstractRedirectingCapabilityImpl;
import com.cyrinor.adapter.payment_demo.internal.ishpay.ISHPay;
import com.cyrinor.adapter.payment_demo.internal.ishpay.ISHPayFailureException;
import com.cyrinor.api.data.common.v1.Attribute;
import com.cyrinor.api.data.common.v1.Money;
import com.cyrinor.api.data.common.v1.changeable.MoneyAttribute;
import com.cyrinor.api.data.common.v1.changeable.StringAttribute;
import com.cyrinor.api.data.payment.v1.PaymentContext;
import com.cyrinor.api.data.payment.v1.PaymentHistoryEntry;
import com.cyrinor.api.data.payment.v1.PaymentInstrument;
import com.cyrinor.api.data.payment.v1.PaymentParameterGroup;
import com.cyrinor.api.data.payment.v1.PaymentTransaction;
import com.cyrinor.api.service.common.v1.Result;
import com.cyrinor.api.service.payment.v1.Payable;
import com.cyrinor.api.service.payment.v1.capability.EnumRedirectResultStatus;
import com.cyrinor.api.service.payment.v1.capability.RedirectBeforeCheckout;
import com.cyrinor.api.service.payment.v1.result.AuthorizationResult;
import com.cyrinor.api.service.payment.v1.result.CallbackResult;
import com.cyrinor.beehive.configuration.capi.common.Configuration;
import com.cyrinor.beehive.core.capi.currency.CurrencyMgr;
import com.cyrinor.beehive.core.capi.currency.StaticMoneyFormat;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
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
 * Credit card redirect implementation. Implements the redirect before the
 * checkout for ECI validation. For this it extends the class {@link AbstractRedirectingCapabilityImpl}.
 * <p>
 * ECI information is calculated by ISH-Pay
 * 
 */
public class CreditCardRedirectBeforeCheckoutCapabilityImpl extends AbstractRedirectingCapabilityImpl
                implements CreditCardConstants, RedirectBeforeCheckout {

    // Dependencies
    @Inject
    private LocaleMgr           localeMgr;
    @Inject
    private CurrencyMgr         currencyMgr;
    @Inject
    private URLComposition      urlComposition;

    /**
     * Given in the constructor; supplies the "service" URL parameter and the ConfigurationProvider
     * extension behind getConfiguration, so it must not be null.
     */
    private ServiceConfigurationBO serviceConfigurationBO;

    public CreditCardRedirectBeforeCheckoutCapabilityImpl(ServiceConfigurationBO serviceConfigurationBO)
    {
        super();
        this.serviceConfigurationBO = serviceConfigurationBO;
    }

    /**
     * Builds the result around one AuthorizationResult and fills in its transaction ID and amount
     * only when ISHPay succeeds. A missing instrument or missing card group only adds an error and
     * leaves the state unset, while an ISHPay failure sets "Failure" and adds an error.
     */
    @Override
    public Result<AuthorizationResult> authorize(PaymentContext paymentContext, Payable payable,
                    Money authorizationAmount)
    {
        // get paymentInstrument
        PaymentInstrument pi = paymentContext.getPaymentInstrument();
        PaymentTransaction pt = paymentContext.getPaymentTransaction();
        // Starts as the platform transaction ID and is replaced by the ID that ISHPay returns once
        // authorization succeeds.
        String transactionID = pt.getId();

        AuthorizationResult authResult = new AuthorizationResult();
        Result<AuthorizationResult> result = new Result<>(authResult);

        if (pi == null)
        {
            result.addError("NoPaymentInstrument", "payment.creditcard.error.NoPaymentInstrument");

            Logger.error(this, "No PaymentInstrument object given in PaymentContext! Check Payment transaction {} "
                            + transactionID);
        }
        else
        {
            // Card data is stored in the parameter group keyed by the canonical name of
            // CreditCardInformation; the same lookup is repeated in the other methods.
            PaymentParameterGroup group = pi.getPaymentParameterGroup(CreditCardInformation.class
                            .getCanonicalName());
            if (group == null)
            {
                result.addError("NoCreditCardData", "payment.creditcard.error.NoCreditCardData");
            }
            else
            {
                try
                {
                    // The card number must be a String and the card type a CreditCardType enum;
                    // its name() (for example "vsa") is what ISHPay receives.
                    transactionID = ISHPay.authorizeRequest(transactionID, (String)group.getParameter("creditCardNumber")
                                    .getValue(), ((CreditCardType)group.getParameter("creditCardType")
                                                    .getValue()).name());
                    // The amount reported back is the requested authorization amount, not an
                    // amount returned by ISHPay.
                    result.setState("Success");
                    authResult.setTransactionID(transactionID);
                    authResult.setTransactionAmount(authorizationAmount);
                }
                catch (ISHPayFailureException e)
                {
                    // The ISHPay exception is not rethrown; the caller sees only the state and the
                    // error key.
                    result.setState("Failure");
                    result.addError("PaymentViaCreditCardIsCurrentlyNotPossib",
                                    "payment.creditcard.error.PaymentViaCreditCardIsCurrentlyNotPossib");
                }
            }
        }
        return result;
    }

    /**
     * Returns false when the instrument has no card group or ISHPay reports no 3-D Secure for the
     * card. Otherwise it returns true if the interface's default check demands a redirect, and
     * checks the stored redirect amount if it does not. This method reads getPaymentInstrument()
     * without a null check, unlike authorize.
     */
    @Override
    public boolean isRedirectRequired(PaymentContext paymentContext, Payable payable)
    {
        // check with ISH-Pay if 3D-Secure processing is enabled
        // when required the redirect is required, otherwise depending on the capability status.
        Configuration config = getConfiguration();
        PaymentParameterGroup ppgCreditCard = paymentContext.getPaymentInstrument().getPaymentParameterGroup(
                        CreditCardInformation.class.getCanonicalName());
        boolean is3DSecure = false;
        if (ppgCreditCard != null)
        {
            
            // The merchant ID and password are read from the service configuration and passed with
            // the card number and the type's enum name.
            is3DSecure = ISHPay.redirectRequired(config.getString("CreditCardPaymentServiceDefinition.MerchantID"),
                            config.getString("CreditCardPaymentServiceDefinition.Password"),
                            (String)ppgCreditCard.getParameter("creditCardNumber").getValue(),
                            ((CreditCardType)ppgCreditCard.getParameter("creditCardType").getValue()).name());

            if (!is3DSecure)
            {
                return false;
            }
            else
            {
                // whether the capability of the payment service provider requests a redirect
                boolean mandatory = RedirectBeforeCheckout.super.isRedirectRequired(paymentContext, payable);

                // When the provider capability makes the redirect mandatory, it happens every
                // time, whatever earlier redirects there were.
                if (mandatory)
                    return true;

                // check whether we have already performed the redirect, otherwise we
                // will not do this again.
                PaymentTransaction transaction = paymentContext.getPaymentTransaction();
                PaymentHistoryEntry entry = transaction.getLatestPaymentHistoryEntry(RedirectBeforeCheckout.class
                                .getSimpleName());

                // "RedirectAmount" is the attribute that onCallback puts on its CallbackResult; no
                // entry or no attribute means no redirect has been recorded yet.
                Attribute<?> att = entry == null ? null : entry.getAttributes().get("RedirectAmount");
                if (att == null) return true;

                // on change redirect again.
                Money moneyRedirect = (Money) att.getValue();
                // An attribute without a value is treated like no redirect at all.
                if (moneyRedirect == null) return true;

                Money moneyContext = paymentContext.getPayment().getPaymentTotalAmount();
                // Currency is compared case-insensitively and the value with compareTo, so a
                // stored 10.0 EUR matches a current 10.00 eur and skips the redirect, while 12.00
                // EUR forces a new redirect.
                if (moneyRedirect.getCurrency().equalsIgnoreCase(moneyContext.getCurrency())
                                && moneyRedirect.getValue().compareTo(moneyContext.getValue()) == 0)
                {
                    return false;

                }
                return true;
            }
        }
        return false;
    }

    /**
     * Collects provider parameters, then lets the inherited createURL turn them into a URL for
     * "ISHPayRedirect-3DSecure" under the current request's execution site. Returns null when the
     * URL comes back empty or cannot be parsed.
     */
    @Override
    public URI calculateRedirectURL(PaymentContext paymentContext, Payable payable, URI successURI,
                    URI cancelURI, URI failedURI)
    {
        Parameters params = new Parameters();

        // add SingleSignOn
        Configuration config = getConfiguration();
        // Merchant ID and password are sent as the sign-on for the redirect target.
        addParameter(params, "merchant", config.getString("CreditCardPaymentServiceDefinition.MerchantID"));
        addParameter(params, "password", config.getString("CreditCardPaymentServiceDefinition.Password"));
        // service configuration ID
        addParameter(params, "service", this.serviceConfigurationBO.getID());
        // amount
        addParameter(params, "amount", this.getTotalAmountAsString(payable));
        // currency 
        addParameter(params, "currency", payable.getTotals().getGrandTotalGross().getCurrency());

        // add the credit card data
        PaymentParameterGroup ppg = paymentContext.getPaymentInstrument().getPaymentParameterGroup(CreditCardInformation.class.getCanonicalName());
        // With no card group the card number and type are left out and the URL is still built.
        if (ppg != null)
        {
            addParameter(params, "card_number",
                            (String)ppg.getParameter("creditCardNumber").getValue());
            addParameter(params, "card_type", ((CreditCardType)ppg.getParameter("creditCardType").getValue()).name());
        }

        // add the redirect URLs
        addParameter(params, "successURL", successURI.toASCIIString());
        // All three URIs must be non-null, because toASCIIString is called on them before
        // addParameter's null check.
        addParameter(params, "failURL", failedURI.toASCIIString());
        addParameter(params, "cancelURL", cancelURI.toASCIIString());

        // call backend
        try
        {
            Request request = Request.getCurrent();
            // Request.getCurrent() supplies the execution site, so this must run inside a request.
            String url = createURL(localeMgr, currencyMgr, urlComposition, request, request.getExecutionSite(), "ISHPayRedirect-3DSecure", params);
            if (url != null && url.length() > 0)
                return new URI(url);
            else
            {
                Logger.error(this, "Composition of Redirect URL failed.");
            }
        }
        catch (URISyntaxException e)
        {
            Logger.error(this, "Composition of Redirect URL failed with exception: ", e);
        }

        // Callers have to handle null, which is returned for both an empty URL and a syntax error.
        return null;
    }

    /**
     * Adds the parameter only if both name and value are given.
     */
    private void addParameter(Parameters params, String name, String value)
    {
        // Drops null values quietly, for example an unset configuration entry, so the URL never
        // carries a literal null.
        if (name != null && value != null)
        {
            params.addParameter(name, value);
        }
    }


    /**
     * Process the callback call from the payment service provider.
     */
    @Override
    public Result<? extends CallbackResult> onCallback(PaymentContext paymentContext, Payable payable,
                    EnumRedirectResultStatus redirectStatus, Map<String, Object> parameter)
    {
        CallbackResult callbackResult = new CallbackResult();
        Result<? extends CallbackResult> result = new Result<>(callbackResult);

        // The received status is copied through unchanged, whatever the result state turns out to
        // be.
        callbackResult.setRedirectStatus(redirectStatus);

        // set the result for the redirect
        switch (redirectStatus)
        {
            // Success, cancel and failure are all valid outcomes of the redirect itself, so each
            // gives state "Success"; any other status gives "Failure".
            case SUCCESS:
            case CANCEL:
            case FAILURE:
                result.setState("Success");
                break;

            default:
                result.setState("Failure");
                break;
        }

        // register the amount which was redirect-processed by the payment service provider
        callbackResult
                        .put(new MoneyAttribute("RedirectAmount", paymentContext.getPayment()
                                        .getPaymentTotalAmount()));

        // exit if payment was not successful.
        if (!EnumRedirectResultStatus.SUCCESS.equals(redirectStatus)) return result;
        // get parameter from Callback 
        String eci = (String)parameter.get("ECI");
        // After a successful redirect, each missing ECI, CAVV or XID value sets "Failure", and the
        // values that are present are still stored. For example, having ECI and XID but no CAVV
        // gives "Failure" with two attributes.
        if (eci == null)
        {
            result.setState("Failure");
        }
        else
            callbackResult.put(new StringAttribute("ECI", eci));

        String cavv = (String)parameter.get("CAVV");
        if (cavv == null)
        {
            result.setState("Failure");
        }
        else
            callbackResult.put(new StringAttribute("CAVV", cavv));

        String xid = (String)parameter.get("XID");
        if (xid == null)
        {
            result.setState("Failure");
        }
        else
            callbackResult.put(new StringAttribute("XID", xid));


        // The "RedirectAmount" attribute is on the result for every status, including cancel and
        // failure.
        return result;
    }

    /**
     * Returns the total amount of a payable as formatted string.
     * 
     * @param payable the payable
     * @return The total amount as formatted string.
     */
    private String getTotalAmountAsString(Payable payable)
    {
        // Returns the lead locale's money format for style 1 when a locale manager and a lead
        // locale are available, and falls back to Money.toString() when they are not.
        LocaleInformation locale = localeMgr != null ? localeMgr.getLeadLocale() : null;
        StaticMoneyFormat moneyformat = null;
        if (locale != null)
        {
            moneyformat = locale.getMoneyFormatForStyle(1);
        }

        Money grandTotalGross = payable.getTotals().getGrandTotalGross();
        if (moneyformat != null)
        {
            // The API Money is turned into the foundation quantity Money, because that is the type
            // StaticMoneyFormat formats.
            return moneyformat.format(new com.cyrinor.beehive.foundation.quantity.Money(grandTotalGross
                            .getCurrency(), grandTotalGross.getValue()));
        }
        else
        {
            return grandTotalGross.toString();
        }
    }

    private Configuration getConfiguration()
    {
        // Assumes the service configuration has a ConfigurationProvider extension; no null check
        // is made on it.
        ConfigurationProvider configProviderExtension = serviceConfigurationBO.getExtension(ConfigurationProvider.class);

        return configProviderExtension.getConfiguration();
    }
}
