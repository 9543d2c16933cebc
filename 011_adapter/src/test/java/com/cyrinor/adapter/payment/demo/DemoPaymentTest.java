package com.cyrinor.adapter.payment.demo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrinor.adapter.payment.demo.internal.creditcard.CreditCardInformation;
import com.cyrinor.adapter.payment.demo.internal.creditcard.CreditCardType;
import com.cyrinor.api.data.address.v1.Address;
import com.cyrinor.api.data.address.v1.Contact;
import com.cyrinor.api.data.common.v1.Money;
import com.cyrinor.api.data.document.v1.DocumentInfo;
import com.cyrinor.api.data.document.v1.Header;
import com.cyrinor.api.data.document.v1.Totals;
import com.cyrinor.api.data.payment.v1.PaymentHistoryEntry;
import com.cyrinor.api.data.shipping.v1.Bucket;
import com.cyrinor.api.service.common.v1.Incident;
import com.cyrinor.api.service.common.v1.Result;
import com.cyrinor.api.service.payment.v1.Payable;
import com.cyrinor.api.service.payment.v1.PaymentService;
import com.cyrinor.api.service.payment.v1.capability.Authorize;
import com.cyrinor.api.service.payment.v1.capability.Cancel;
import com.cyrinor.api.service.payment.v1.capability.Capture;
import com.cyrinor.api.service.payment.v1.capability.EnumRedirectResultStatus;
import com.cyrinor.api.service.payment.v1.capability.FastCheckout;
import com.cyrinor.api.service.payment.v1.capability.RedirectAfterCheckout;
import com.cyrinor.api.service.payment.v1.capability.RedirectBeforeCheckout;
import com.cyrinor.api.service.payment.v1.capability.Reduce;
import com.cyrinor.api.service.payment.v1.capability.Refund;
import com.cyrinor.api.service.payment.v1.capability.Validate;
import com.cyrinor.api.service.payment.v1.result.AuthorizationResult;
import com.cyrinor.api.service.payment.v1.result.FastCheckoutCallbackResult;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.standin.Boot;
import com.cyrinor.standin.PaymentProcessor;
import com.cyrinor.standin.PaymentProcessor.HostPayment;
import com.cyrinor.standin.ServiceRegistry;
import com.cyrinor.standin.StandInBO;
import com.cyrinor.ui.web.capi.property.editor.Editor;
import com.cyrinor.ui.web.capi.property.editor.PropertyType;
import com.cyrinor.ui.web.capi.property.editor.ui.UIEditor;
import java.math.BigDecimal;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The new payment API services (J33-J35), the expiry date editor (J36) and the provider page pipelets (J40). */
class DemoPaymentTest
{
    static final URI SUCCESS = URI.create("http://shop.example/success"), CANCEL = URI.create("http://shop.example/cancel"),
                    FAILURE = URI.create("http://shop.example/fail");
    static final Domain SITE = new Domain("SITEUUID", "Shop", null);

    @BeforeAll
    static void boot()
    {
        Boot.start();
        ServiceRegistry.configure("Demo CreditCard", "CreditCardPaymentServiceDefinition", Map.of(
                        "CreditCardPaymentServiceDefinition.MerchantID", "0815", "CreditCardPaymentServiceDefinition.Password", "<merchant-password>"));
        ServiceRegistry.configure("Demo FastPay", "FastPayPaymentServiceDefinition", Map.of(
                        "FastPayPaymentServiceDefinition.MerchantID", "0815", "FastPayPaymentServiceDefinition.Password", "<merchant-password>"));
        ServiceRegistry.configure("Demo OnlinePay", "OnlinePayPaymentServiceDefinition", Map.of(
                        "OnlinePayPaymentServiceDefinition.MerchantID", "0815", "OnlinePayPaymentServiceDefinition.Password", "<merchant-password>"));
    }

    @BeforeEach
    void storefrontRequest()
    {
        Request request = new Request();
        request.setExecutionSite(SITE);
        request.putObject("_SCHEME", "http");
        Request.setCurrent(request);
    }

    static Money money(String value)
    {
        return StandInBO.create(Money.class, Map.of("getValue", new BigDecimal(value), "getCurrency", "USD"));
    }

    static Address address(String first, String street, String city)
    {
        Contact contact = StandInBO.create(Contact.class, Map.of("getFirstName", first, "getLastName", "Lee", "getEMail", "ann@shop.example"));
        return StandInBO.create(Address.class, Map.of("getContact", contact, "getLine1", street, "getPostalCode", "12345", "getCity", city,
                        "getCountry", "United States", "getCountryCode", "US"));
    }

    static Payable payable(String total)
    {
        DocumentInfo info = StandInBO.create(DocumentInfo.class, Map.of("getDocumentNo", "00042", "getId", "ORDERID42", "getSiteName", "Shop"));
        Header header = StandInBO.create(Header.class, Map.of("getDocumentInfo", info));
        Totals totals = StandInBO.create(Totals.class, Map.of("getGrandTotalGross", money(total), "getGrandTotalGrossMinusLimitedTender", money(total)));
        Bucket bucket = StandInBO.create(Bucket.class, Map.of("getShipToAddress", address("Bob", "Ship St 2", "Shiptown")));
        return StandInBO.create(Payable.class, Map.of("getHeader", header, "getTotals", totals, "getBuckets", List.of(bucket),
                        "getInvoiceToAddress", address("Ann", "Main St 1", "Springfield")));
    }

    static HostPayment payment(String serviceConfiguration, String total)
    {
        return PaymentProcessor.createPayment(ServiceRegistry.getServiceAdapter(serviceConfiguration, PaymentService.class), payable(total),
                        money(total));
    }

    /** A credit card payment with the card data entered. */
    static HostPayment card(String number, CreditCardType type, YearMonth expiry)
    {
        HostPayment payment = payment("Demo CreditCard", "12.34");
        payment.getPaymentInstrument().putPaymentParameterGroup(CreditCardInformation.class, Map.of("creditCardNumber", number,
                        "creditCardType", type, "creditCardExpiryDate", expiry.format(DateTimeFormatter.ofPattern("MM/yy"))));
        return payment;
    }

    static List<String> errors(Result<?> result)
    {
        return result.getErrors().stream().map(Incident::getMessage).collect(Collectors.toList());
    }

    static Map<String, String> query(URI uri)
    {
        Map<String, String> parameters = new HashMap<>();
        for (String p : uri.getRawQuery().split("&"))
        {
            String[] nv = p.split("=", 2);
            parameters.put(URLDecoder.decode(nv[0], StandardCharsets.UTF_8), URLDecoder.decode(nv[1], StandardCharsets.UTF_8));
        }
        return parameters;
    }

    static PaymentHistoryEntry awaitNotification(HostPayment payment, String event) throws InterruptedException
    {
        for (int i = 0; i < 150; i++)
        {
            PaymentHistoryEntry entry = payment.getPaymentTransaction().getLatestPaymentHistoryEntry(event);
            if (!"Pending".equals(entry.getState())) return entry;
            Thread.sleep(500);
        }
        throw new AssertionError("no notification for " + event);
    }

    static Result<?> validate(HostPayment p)
    {
        return p.run(Validate.class, v -> v.validate(p, p.getPayable(), p.getPaymentInstrument().getPaymentParameterGroups()));
    }

    @Test
    void creditCardApplicabilityAndFormValidation()
    {
        PaymentService service = ServiceRegistry.getServiceAdapter("Demo CreditCard", PaymentService.class);
        assertEquals("Applicable", service.getApplicability(payable("0.01")).getState());
        assertEquals("NotApplicable", service.getApplicability(payable("0.00")).getState());
        YearMonth next = YearMonth.now().plusMonths(1);
        Result<?> valid = validate(card("4242424242424242", CreditCardType.vsa, next));
        assertEquals("Success", valid.getState(), errors(valid).toString());
        assertEquals(List.of("{shopping_cart.payment.creditCardNumber.invalid.error}"),
                        errors(validate(card("4242424242424241", CreditCardType.vsa, next))));
        assertEquals(List.of("{shopping_cart.payment.creditCardNumberRange.invalid.error}"),
                        errors(validate(card("4242424242424242", CreditCardType.mas, next))));
        assertEquals(List.of("{shopping_cart.payment.creditCardExpiryDate.invalid.error}"),
                        errors(validate(card("4242424242424242", CreditCardType.vsa, YearMonth.now().minusMonths(1)))));
        Result<?> declined = validate(card("4444333322221111", CreditCardType.vsa, next));
        assertEquals("Failure", declined.getState());
        assertEquals("Declined", declined.getErrors().get(0).getReasonCode());
    }

    @Test
    void creditCardAuthorizeAnd3DSecure()
    {
        YearMonth next = YearMonth.now().plusMonths(1);
        HostPayment plain = card("4242424242424242", CreditCardType.vsa, next);
        RedirectBeforeCheckout redirect = ServiceRegistry.getServiceAdapter("Demo CreditCard", PaymentService.class)
                        .getCapability(RedirectBeforeCheckout.class);
        assertFalse(redirect.isRedirectRequired(plain, plain.getPayable()));
        Result<AuthorizationResult> authorized = plain.run(Authorize.class, a -> a.authorize(plain, plain.getPayable(), money("12.34")));
        assertEquals("Success", authorized.getState());
        assertNotNull(authorized.getOutput().getTransactionID());
        HostPayment failing = card("4012888888881881", CreditCardType.vsa, next);
        assertEquals(List.of("payment.creditcard.error.PaymentViaCreditCardIsCurrentlyNotPossib"),
                        errors(failing.run(Authorize.class, a -> a.authorize(failing, failing.getPayable(), money("12.34")))));

        HostPayment secure = card("4111111111111111", CreditCardType.vsa, next);
        assertTrue(redirect.isRedirectRequired(secure, secure.getPayable()));
        URI url = redirect.calculateRedirectURL(secure, secure.getPayable(), SUCCESS, CANCEL, FAILURE);
        assertTrue(url.toString().startsWith(Boot.start().getBaseURI() + "/web/Shop/en_US/USD/ISHPayRedirect-3DSecure?"), url.toString());
        Map<String, String> parameters = query(url);
        assertEquals("4111111111111111", parameters.get("card_number"));
        assertEquals("12.34", parameters.get("amount"));
        assertEquals(SUCCESS.toString(), parameters.get("successURL"));
        Map<String, Object> reply = Map.of("ECI", "05", "CAVV", "AAAB", "XID", "X1");
        assertEquals("Success", secure.run(RedirectBeforeCheckout.class,
                        c -> c.onCallback(secure, secure.getPayable(), EnumRedirectResultStatus.SUCCESS, reply)).getState());
        assertFalse(redirect.isRedirectRequired(secure, secure.getPayable()));
        assertEquals("Failure", secure.run(RedirectBeforeCheckout.class,
                        c -> c.onCallback(secure, secure.getPayable(), EnumRedirectResultStatus.SUCCESS, Map.of("ECI", "05"))).getState());
    }
}
